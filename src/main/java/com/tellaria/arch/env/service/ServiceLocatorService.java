/*
 * Service contract that builds a ServiceLocator from a given configuration.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.env.Service;
import com.tellaria.arch.service.ServiceLocator;

public interface ServiceLocatorService extends Service {

	public ServiceLocator getServiceLocator(Configuration config);
}
