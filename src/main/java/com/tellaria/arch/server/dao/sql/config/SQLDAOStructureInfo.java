/*
 * Config-info type for SQL DAOs; declares nothing beyond DAOStructureInfo.
 */
package com.tellaria.arch.server.dao.sql.config;

import com.tellaria.arch.server.dao.config.DAOStructureInfo;

public interface SQLDAOStructureInfo extends DAOStructureInfo {

}
