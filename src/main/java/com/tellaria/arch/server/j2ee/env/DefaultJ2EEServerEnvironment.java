/*
 * Supplies one shared server environment whose configuration comes from
 * DefaultJ2EEServerConfiguration. getSingleton returns the static singleton field without locking
 * once it is set; otherwise it locks on this class and calls createSingleton, which checks again,
 * then constructs, initializes and stores the instance. getEJBHomeFactory hands back the locator
 * registered under the JNDI lookup name.
 */
package com.tellaria.arch.server.j2ee.env;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.env.Environment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.env.DefaultServerEnvironment;
import com.tellaria.arch.server.j2ee.config.DefaultJ2EEServerConfiguration;
import com.tellaria.arch.service.ServiceLocator;

public class DefaultJ2EEServerEnvironment extends DefaultServerEnvironment implements J2EEServerEnvironment {

	public static final String LogSourceClass = DefaultJ2EEServerEnvironment.class.getName();

	public DefaultJ2EEServerEnvironment() throws ResourceException {
		super();
	}

	public DefaultJ2EEServerEnvironment(Configuration config) throws ResourceException {
		super(config);
	}

	public static Environment getSingleton() throws ResourceException {
		if (singleton != null) {
			return singleton;
		}

		Environment environment = null;
		synchronized (DefaultJ2EEServerEnvironment.class) {
			environment = createSingleton();
		}
		
		return environment;
	}

	protected static Environment createSingleton() throws ResourceException {
		// Second check is needed because two threads can both pass the unlocked test in
		// getSingleton; the later one returns the first one's instance instead of building
		// another.
		if (singleton != null) {
			return singleton;
		}
		Environment environment = new DefaultJ2EEServerEnvironment();
		environment.initialize();
		// The field is set only after initialize() returns, so if initialization throws, singleton
		// stays null and a later call tries again.
		singleton = environment;
		return singleton;
	}

	public Configuration createConfiguration() {
		return new DefaultJ2EEServerConfiguration();
	}

	public ServiceLocator getEJBHomeFactory() {
		return super.getServiceLocator(J2EEServerEnvironment.ServiceLocator_JNDILookup);
	}
}
