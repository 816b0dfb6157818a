/*
 * CRUD contract for JDBC DAOs; adds nothing to DAOCrud.
 */
package com.tellaria.arch.server.dao.sql;

import com.tellaria.arch.server.dao.DAOCrud;

public interface JDBCCrud extends DAOCrud {
}
