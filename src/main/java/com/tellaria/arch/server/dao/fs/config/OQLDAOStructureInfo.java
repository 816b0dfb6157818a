/*
 * Config-info type for OQL DAOs; declares nothing beyond DAOStructureInfo.
 */
package com.tellaria.arch.server.dao.fs.config;

import com.tellaria.arch.server.dao.config.DAOStructureInfo;

public interface OQLDAOStructureInfo extends DAOStructureInfo {

}
