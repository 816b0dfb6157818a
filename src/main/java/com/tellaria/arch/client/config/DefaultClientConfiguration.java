/*
 * Reuses the application configuration logic but overrides three protected hooks of
 * DefaultApplicationConfiguration. Through these hooks, default resources come from client-named
 * files, and new config-info and module configuration objects are client types.
 */
package com.tellaria.arch.client.config;

import com.tellaria.arch.config.ApplicationConfiguration;
import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultApplicationConfiguration;

public class DefaultClientConfiguration
       extends DefaultApplicationConfiguration
       implements ClientConfiguration {

    private static final String DefaultClientConfigXML   = "default.client.config.xml";
    private static final String DefaultClientConfigProps = "default.client.config.properties";

    public DefaultClientConfiguration() {
        super();
    }

    /**
     * Picks the default file name by the value of getResourceType: the XML constant gives the .xml
     * name, and the properties constant gives the .properties name.
     */
    protected String getDefaultResourceInfo() {
        switch (getResourceType()) {
            /* 0 : XML resource, 1 : properties resource */
            case ConfigInfo.ResourceType_XML          : return DefaultClientConfigXML;
            case ConfigInfo.ResourceType_Properties          : return DefaultClientConfigProps;
            // Any other resource type yields null, so no default resource name is supplied.
            default         : return null;
        }
    }

    /**
     * Config-info objects built through this hook are client-typed.
     */
    protected ConfigInfo getDefaultConfigInfoInstance() {
        return new DefaultClientConfigInfo();
    }

    /**
     * Returns a fresh client configuration, so module configurations created through this hook are
     * also client-typed.
     */
    protected ApplicationConfiguration createNewModuleConfig() {
        return new DefaultClientConfiguration();
    }

}
