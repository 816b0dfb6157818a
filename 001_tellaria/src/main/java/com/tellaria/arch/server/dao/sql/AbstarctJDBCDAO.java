package com.tellaria.arch.server.dao.sql;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.FactoryObject;
import com.tellaria.arch.server.dao.AbstarctDAO;
import com.tellaria.arch.server.dao.sql.config.DefaultSQLDAOStructureConfiguration;

public abstract class AbstarctJDBCDAO extends AbstarctDAO
                                      implements JDBCDAO, FactoryObject {

    protected Configuration createConfiguration() {
        return new DefaultSQLDAOStructureConfiguration();
    }

}
