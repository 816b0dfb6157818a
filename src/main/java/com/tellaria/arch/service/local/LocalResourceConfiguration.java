package com.tellaria.arch.service.local;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

/**
 * The default locale data can be provided in a properties
 * file or in a XML file.
 * By default, <b>default.local.config.xml</b> or
 * <b>default.local.config.properties</b> is read, depending on the resource type.<br>
 * The XML file should have a <code>locals</code> element.
 */

public class LocalResourceConfiguration extends DefaultConfiguration {

    /** System property that holds the input resource file */
    public static final String LocalConfigFileProperty = "local.config.file";

    /** Default XML file */
    private static final String DefaultLocalConfigXML = 
        "default.local.config.xml";

    /** Default Properties file that is used */
    private static final String DefaultLocalConfigProps = 
        "default.local.config.properties";

    /**
     * Chooses the default resource name for the current resource type. Any type other than XML or
     * properties gives null.
     */
    protected String getResourceInfo() {
        switch(getResourceType()) {
            case ConfigInfo.ResourceType_XML: return DefaultLocalConfigXML;
            case ConfigInfo.ResourceType_Properties: return DefaultLocalConfigProps;
            default: return null;
        }
    }

    /**
     * The base class fills this LocalResourceInfo, and the getters below cast info back to it.
     */
    protected ConfigInfo getConfigInfoInstance() {
        
        return new LocalResourceInfo();
    }
    
    /**
     * Returns null for an unknown key.
     */
    public LocalInfo getConfigInfo(String key) { 
        
        return ((LocalResourceInfo) info).getConfigInfo(key);
    }
    
    public LocalInfo getDefaultLocalInfo() {
        
        return ((LocalResourceInfo) info).getDefaultLocalInfo();
    }
}
