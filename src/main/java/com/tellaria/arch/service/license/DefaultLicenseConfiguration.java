/*
 * Provides the default licensing resource name for the current resource type, and a
 * DefaultLicenseInfo as the config info instance.
 */
package com.tellaria.arch.service.license;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

public class DefaultLicenseConfiguration extends DefaultConfiguration implements LicenseConfiguration {

    public static final String LicensingConfigFileProperty = "licensing.config.file";
    private static final String DefaultLicensingConfigXML = "default.licensing.config.xml";
    private static final String DefaultLicensingConfigProps = "default.licensing.config.properties";
    
    protected String getResourceInfo() {
        
        // Type 0 selects the XML default name and type 1 the properties name; any other type
        // yields null.
        switch(getResourceType()) {
            
        // XML resource
        case 0:
            return DefaultLicenseConfiguration.DefaultLicensingConfigXML;

        // properties resource
        case 1:
            return DefaultLicenseConfiguration.DefaultLicensingConfigProps;

        default:
            return null;
        }
    }
    
    /**
     * Returns a new DefaultLicenseInfo, which implements LicenseInfo, the type that
     * LicenseHelper.getLicense casts the configuration's info to.
     */
    protected ConfigInfo getConfigInfoInstance() {
        
        return new DefaultLicenseInfo();
    }
}
