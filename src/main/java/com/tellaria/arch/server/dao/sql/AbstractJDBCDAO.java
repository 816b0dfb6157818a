/*
 * Base for JDBC DAOs whose configuration hook returns an SQL structure configuration, so each
 * configured query parses into an SQLStructure with its statement text.
 */
package com.tellaria.arch.server.dao.sql;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.FactoryObject;
import com.tellaria.arch.server.dao.AbstractDAO;
import com.tellaria.arch.server.dao.sql.config.DefaultSQLDAOStructureConfiguration;

public abstract class AbstractJDBCDAO extends AbstractDAO
                                      implements JDBCDAO, FactoryObject {

    protected Configuration createConfiguration() {
        return new DefaultSQLDAOStructureConfiguration();
    }

}
