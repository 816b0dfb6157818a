/*
 * Configuration for DAO query structures that picks a default resource file name by resource type.
 * It supplies DefaultDAOStructureInfo as the object that parses the content.
 */
package com.tellaria.arch.server.dao.config;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

public class DefaultDAOStructureConfiguration extends DefaultConfiguration implements
        DAOStructureConfiguration {

    private static final String DEFAULT_CONFIG_XML  = "default.query.config.xml";

    private static final String DEFAULT_CONFIG_PROP = "default.query.config.properties";

    protected String getResourceInfo() {

        // The XML and properties types map to their default file names; every other type returns
        // null.
        switch (getResourceType()) {

            case ConfigInfo.ResourceType_XML:
                return DEFAULT_CONFIG_XML;

            case ConfigInfo.ResourceType_Properties:
                return DEFAULT_CONFIG_PROP;

            default:
                return null;
        }
    }

    protected ConfigInfo getConfigInfoInstance() {

        return new DefaultDAOStructureInfo();
    }
}
