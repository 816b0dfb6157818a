/*
 * Server-level configuration that runs the parent's initialization and then builds a DAO
 * configuration and a resource-pool configuration. Each is built from the matching section of its
 * ServerConfigInfo. The default resource file name depends on the resource type.
 * getDefaultConfigInfoInstance supplies a DefaultServerConfigInfo, whose child infos feed
 * createDAOConfig and createResourcePoolConfig. The getters return null until initialize has
 * completed.
 */
package com.tellaria.arch.server.config;

import com.tellaria.arch.config.ApplicationConfiguration;
import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultApplicationConfiguration;
import com.tellaria.arch.server.service.dao.DefaultDAOConfiguration;
import com.tellaria.arch.service.resourcepool.config.DefaultResourcePoolConfiguration;

public class DefaultServerConfiguration extends DefaultApplicationConfiguration implements
        ServerConfiguration {

    private static final String DefaultServerConfigXML        = "default.server.config.xml";

    private static final String DefaultServerConfigProps      = "default.server.config.properties";

    protected Configuration     daoConfig;

    protected Configuration     resPoolConfig;

    protected String getDefaultResourceInfo() {

        // Only the XML and properties types have a default file; any other type yields null.
        switch (getResourceType()) {

            case ConfigInfo.ResourceType_XML:
                return DefaultServerConfigXML;

            case ConfigInfo.ResourceType_Properties:
                return DefaultServerConfigProps;

            default:
                return null;

        }
    }

    public void initialize(Object resourceContent) throws ConfigurationException {

        /* Call the parent */
        super.initialize(resourceContent);

        // Built after the parent call, since both factories read the inherited info field, which
        // must already hold a ServerConfigInfo.
        daoConfig = createDAOConfig();
        resPoolConfig = createResourcePoolConfig();
    }

    protected ConfigInfo getDefaultConfigInfoInstance() {

        return new DefaultServerConfigInfo();
    }

    /**
     * Returns this same class, so each module configuration created this way is also a server
     * configuration.
     */
    protected ApplicationConfiguration createNewModuleConfig() {

        return new DefaultServerConfiguration();
    }

    protected Configuration createDAOConfig() throws ConfigurationException {

        Configuration config = new DefaultDAOConfiguration();
        // If info is not a ServerConfigInfo, this cast throws ClassCastException.
        config.initialize(((ServerConfigInfo) info).getDAOInfo());
        return config;
    }

    protected Configuration createResourcePoolConfig() throws ConfigurationException {

        Configuration config = new DefaultResourcePoolConfiguration();
        config.initialize(((ServerConfigInfo) info).getResourcePoolConfig());
        return config;
    }

    public Configuration getDAOConfig() {

        return this.daoConfig;
    }

    public Configuration getResourcePoolConfig() {

        return this.resPoolConfig;
    }
}
