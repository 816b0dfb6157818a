package com.tellaria.arch.server.dto;

import java.io.Serializable;

/**
 * @see com.tellaria.arch.server.dto.DTOParser#parse(Object)
 *
 */
public interface ClientInfo extends Serializable {
	
}
