/*
 * Configuration type for SQL DAOs; adds nothing to DAOStructureConfiguration.
 */
package com.tellaria.arch.server.dao.sql.config;

import com.tellaria.arch.server.dao.config.DAOStructureConfiguration;

public interface SQLStructureConfiguration extends DAOStructureConfiguration {
}
