package com.tellaria.arch.service.msg;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

/**
 * Supplies the messaging default file name for each resource type and the ConfigInfo type used to
 * hold messaging settings.
 */
public class DefaultMessageConfiguration extends DefaultConfiguration
    implements MessageConfiguration
{
    public static final String ExceptionConfigFileProperty =  "messaging.config.file";
    private static final String DefaultExceptionConfigXML =   "default.messaging.config.xml";
    private static final String DefaultExceptionConfigProps = "default.messaging.config.properties";

    /**
     * Returns the default configuration file name for the current
     * resource type (0 for XML, 1 for properties), or null for any
     * other type.
     */
    protected String getResourceInfo() {
        switch (getResourceType()) {
            case ConfigInfo.ResourceType_XML:
                return DefaultExceptionConfigXML;
            case ConfigInfo.ResourceType_Properties:
                return DefaultExceptionConfigProps;
            default:
                return null;
        }
    }

    /**
     * Returns instance of <code>MessageInfo</code>.
     *
     * @return instance of <code>MessageInfo</code>
     */
    protected ConfigInfo getConfigInfoInstance() {
        // A new instance on each call, so no parsed state is shared between configurations.
        return new DefaultMessageInfo();
    }
}
