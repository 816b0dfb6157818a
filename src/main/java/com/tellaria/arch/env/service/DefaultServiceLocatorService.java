/*
 * Creates and initializes ServiceLocator instances from ServiceLocatorConfiguration objects,
 * loading each class by reflection from its configured name. getServiceLocator builds a fresh
 * locator on every call. The sl field is a separate locator that only initialize uses.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.DefaultServiceLocator;
import com.tellaria.arch.service.ServiceLocator;
import com.tellaria.arch.service.ServiceLocatorConfiguration;

public class DefaultServiceLocatorService implements ServiceLocatorService {

	protected ServiceLocator sl = new DefaultServiceLocator();

	public void initialize(Configuration config) throws ResourceException {
		sl.initialize(config);
	}

	public ServiceLocator getServiceLocator(Configuration config) {	
		ServiceLocator sLocator = getServiceLocatorInstance((ServiceLocatorConfiguration) config);
		sLocator.initialize(config);
		return sLocator;
	}

	protected ServiceLocator getServiceLocatorInstance(ServiceLocatorConfiguration config) {
		try {
			Class clazz = Class.forName(config.getServiceClassName());
			return (ServiceLocator) clazz.newInstance();
		} catch (Exception e) {
			// Any failure to load or instantiate the named class falls back silently to a
			// DefaultServiceLocator.
			return new DefaultServiceLocator();
		}
	}
}
