/*
 * Configuration for JDBC DAOs whose config info parses each query element into an SQLStructure
 * carrying its query-string attribute.
 */
package com.tellaria.arch.server.dao.sql.config;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.server.dao.config.DefaultDAOStructureConfiguration;

public class DefaultSQLDAOStructureConfiguration extends DefaultDAOStructureConfiguration
                                                 implements SQLStructureConfiguration {

    public ConfigInfo getConfigInfoInstance() {
        return new DefaultSQLDAOStructureInfo();
    }

}
