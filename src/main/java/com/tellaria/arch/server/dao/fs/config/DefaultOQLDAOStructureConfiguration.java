/*
 * Configuration for OQL DAOs whose config info parses each query element into an OQLStructure
 * carrying its query-string attribute.
 */
package com.tellaria.arch.server.dao.fs.config;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.server.dao.config.DefaultDAOStructureConfiguration;

public class DefaultOQLDAOStructureConfiguration extends DefaultDAOStructureConfiguration
                                                 implements OQLStructureConfiguration {

    public ConfigInfo getConfigInfoInstance() {
        return new DefaultOQLDAOStructureInfo();
    }

}
