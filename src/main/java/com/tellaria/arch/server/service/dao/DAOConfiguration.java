package com.tellaria.arch.server.service.dao;

import com.tellaria.arch.config.Configuration;

/**
 * This configuration holds the informations required
 * for DAO. The information are will be initialized
 * in DAOFactory.
 */
public interface DAOConfiguration extends Configuration {

}
