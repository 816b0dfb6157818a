/*
 * Gives access to the DAOStructure parsed from a configuration; AbstractDAO reads it after
 * initializing the configuration.
 */
package com.tellaria.arch.server.dao.config;

import com.tellaria.arch.server.dao.DAOStructure;

public interface DAOStructureInfo {

    DAOStructure getDAOStructure();
}
