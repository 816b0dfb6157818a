/*
 * Reader contract for JDBC DAOs; adds nothing to DAOReader.
 */
package com.tellaria.arch.server.dao.sql;

import com.tellaria.arch.server.dao.DAOReader;

public interface JDBCReader extends DAOReader {
}
