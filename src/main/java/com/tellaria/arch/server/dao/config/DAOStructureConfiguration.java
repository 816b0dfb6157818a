/*
 * Marker type for configurations that load a DAO structure; it declares no methods of its own.
 */
package com.tellaria.arch.server.dao.config;

import com.tellaria.arch.config.Configuration;

public interface DAOStructureConfiguration extends Configuration {

}
