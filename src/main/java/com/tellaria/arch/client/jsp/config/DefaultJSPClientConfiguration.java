/*
 * Supplies the JSP client's pieces to the inherited configuration logic: a default resource name
 * chosen by resource type, a DefaultJSPClientConfigInfo to hold the parsed values, and fresh
 * instances of this class for module configurations. The four getters read from the inherited info
 * object, so that object must implement JSPClientConfigInfo.
 */
package com.tellaria.arch.client.jsp.config;

import com.tellaria.arch.client.config.DefaultClientConfiguration;
import com.tellaria.arch.config.ApplicationConfiguration;
import com.tellaria.arch.config.ConfigInfo;

public class DefaultJSPClientConfiguration extends DefaultClientConfiguration
                        implements JSPClientConfiguration {

    private static final String DefaultJSPClientConfigXML   = "default.jsp.client.config.xml";
    private static final String DefaultJSPClientConfigProps = "default.jsp.client.config.properties";
    
        //
        // ApplicationConfiguration interface implementation
        //
    protected String getDefaultResourceInfo() {
        // Resource types other than XML and properties have no default resource, and null is
        // returned.
        switch(getResourceType()) {
            case ConfigInfo.ResourceType_XML:
                return DefaultJSPClientConfigXML;
            case ConfigInfo.ResourceType_Properties:
                return DefaultJSPClientConfigProps;
        }
        return null;
    }

    protected ConfigInfo getDefaultConfigInfoInstance() {
        return new DefaultJSPClientConfigInfo();
    }
    
    protected ApplicationConfiguration createNewModuleConfig() {
        return new DefaultJSPClientConfiguration();
    }
    
    public String getBase() {
        // Throws ClassCastException if info is not a JSPClientConfigInfo, for example when it was
        // not created through getDefaultConfigInfoInstance.
        return ((JSPClientConfigInfo)info).getBase();
    }
    
    public String getTheme() {
        return ((JSPClientConfigInfo)info).getTheme();
    }
    
    public String getHomePage() {
        return ((JSPClientConfigInfo)info).getHomePage();
    }
    
    public int    getRecordsPerPage() {
        return ((JSPClientConfigInfo)info).getRecordsPerPage();
    }
}
