/*
 * Configuration type for OQL DAOs; adds nothing to DAOStructureConfiguration.
 */
package com.tellaria.arch.server.dao.fs.config;

import com.tellaria.arch.server.dao.config.DAOStructureConfiguration;

public interface OQLStructureConfiguration extends DAOStructureConfiguration {
}
