/*
 * Service contract for looking up configured server class names and service locators, either by
 * name or as whole maps.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.service.ServiceLocator;

import java.util.Map;

public interface ServerInterfaceService extends Service {

	public Map getServers();

	public String getServerClassName(String serverName);

	public Map getServiceLocatorInfo();

	public ServiceLocator getServiceLocator(String serviceName);
}
