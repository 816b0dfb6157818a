package com.tellaria.arch.service.exception;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

public class DefaultExceptionHandlerConfiguration extends DefaultConfiguration
    implements ExceptionHandlerConfiguration
{

    /* Global */

    /**
     * xml exceptionconfig resource
     */
    private static final String DEFAULT_EXCEPTION_CONFIG_XML = "default.exception.config.xml";

    /**
     * properties exceptionconfig resource
     */
    private static final String DEFAULT_EXCEPTION_CONFIG_PROP = "default.exception.config.properties";


    /* methods */

    /**
     * returns String Representation of default ExceptionConfig resource
     * @see com.tellaria.arch.config.DefaultConfiguration#getResourceInfo()
     */
    protected String getResourceInfo(){
        // Each resource type maps to a fixed default resource name, and any other type yields
        // null.
        switch (getResourceType()) {
            case ConfigInfo.ResourceType_XML:
                return DEFAULT_EXCEPTION_CONFIG_XML;
            case ConfigInfo.ResourceType_Properties:
                return DEFAULT_EXCEPTION_CONFIG_PROP;
            default:
                return null;
        }
    }

    /**
     * Instantiate ConfigInfo specific to exception and returns it.
     * @see com.tellaria.arch.config.DefaultConfiguration#getConfigInfoInstance()
     */
    protected ConfigInfo  getConfigInfoInstance() {
        // Each call returns a new DefaultExceptionInfo, whose constructor resets the shared
        // default wrapper class name.
        return new DefaultExceptionInfo();
    }

}
