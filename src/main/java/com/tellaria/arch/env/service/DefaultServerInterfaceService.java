/*
 * Reads service locator configurations and servers from a ServerInterfaceConfiguration and exposes
 * them as lookup maps. Locators are built before servers. Both maps are the very objects the
 * configuration returns.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.config.ServerInterfaceConfiguration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.ServiceLocator;

import java.util.Iterator;
import java.util.Map;

public class DefaultServerInterfaceService implements ServerInterfaceService {

	protected Map servers;
	protected Map serviceLocators;

	public void initialize(Configuration config) throws ResourceException {
		ServerInterfaceConfiguration siConfig = (ServerInterfaceConfiguration) config;		
		serviceLocators = createServiceLocators(siConfig);
		servers = createServers(siConfig);
	}
	
	protected Map createServers(ServerInterfaceConfiguration siConfig){
		// getServerClassName casts the values of this map to String, so it is expected to map
		// server names to class names.
		return siConfig.getServers();
	}
	
	protected Map createServiceLocators(ServerInterfaceConfiguration siConfig){
		
		Map sLocatorConfigs = siConfig.getServiceLocatorConfigs();
		
		ServiceLocatorService sLocatorService = new DefaultServiceLocatorService();
		
		Iterator i = sLocatorConfigs.entrySet().iterator();
		while(i.hasNext()){
			Map.Entry entry = (Map.Entry) i.next();			
			ServiceLocator sLocator = sLocatorService.getServiceLocator((Configuration) entry.getValue());								
			// Each configuration value is replaced by its built ServiceLocator inside the map the
			// configuration returned. Only existing keys are written, so the result has the same
			// keys as the configuration.
			sLocatorConfigs.put(entry.getKey(), sLocator);
		}
		
		return sLocatorConfigs;
		
	}

	public String getServerClassName(String serverName) {
		return (String) servers.get(serverName);
	}

	public Map getServers() {
		return servers;
	}

	public ServiceLocator getServiceLocator(String serviceName) {
		return (ServiceLocator) serviceLocators.get(serviceName);
	}

	public Map getServiceLocatorInfo() {
		return serviceLocators;
	}

}
