/*
 * Marker type for JDBC DAOs; declares nothing beyond DAO.
 */
package com.tellaria.arch.server.dao.sql;

import com.tellaria.arch.server.dao.DAO;

public interface JDBCDAO extends DAO {
}
