/*
 * Configuration of server interfaces. After base initialization parses a
 * DefaultServerInterfaceInfo, it caches that info's server map. It also builds one service locator
 * configuration per locator entry, keyed as in the info.
 */
package com.tellaria.arch.config;

import com.tellaria.arch.service.DefaultServiceLocatorConfiguration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultServerInterfaceConfiguration
         extends  DefaultConfiguration
         implements ServerInterfaceConfiguration {

    /**
     * Stays null until initialize runs.
     */
    protected Map servers = null;
    /**
     * Starts empty, so lookups before initialize return null instead of failing; initialize
     * replaces it.
     */
    protected Map serviceLocatorConfigs = new HashMap(6);

    public DefaultServerInterfaceConfiguration() {
        super();
    }

    /**
     * super.initialize must run first, because it fills the info that the next two lines read.
     */
    public void initialize(Object resourceContent) throws ConfigurationException {
        super.initialize(resourceContent);
        servers  = ((ServerInterfaceInfo)getConfigInfo()).getServers();
        serviceLocatorConfigs = createServiceLocatorConfigs();
    }

    /**
     * Each locator info value becomes the resource content of its own
     * DefaultServiceLocatorConfiguration, stored under the same key.
     */
    protected Map createServiceLocatorConfigs() throws ConfigurationException {

        Map sLocatorInfo = ((ServerInterfaceInfo)info).getServiceLocatorInfo();
        Map.Entry entry = null;
        Configuration config = null;
        HashMap moduleConfig = new HashMap(sLocatorInfo.size());
        for(Iterator i = sLocatorInfo.entrySet().iterator(); i.hasNext();) {

            entry = (Map.Entry) i.next();
            config = new DefaultServiceLocatorConfiguration();

            config.initialize(entry.getValue());

            moduleConfig.put(entry.getKey(), config);
        }

        return moduleConfig;
    }

    protected ConfigInfo getConfigInfoInstance() {
        return new DefaultServerInterfaceInfo();
    }

    public Map getServers() {
        return servers;
    }

    /**
     * Returns null for a locator name that has no entry.
     */
    public Configuration getServiceLocatorConfig(String locatorName) {
        return (Configuration) serviceLocatorConfigs.get(locatorName);
    }

    public Map getServiceLocatorConfigs() {
        return serviceLocatorConfigs;
    }
}
