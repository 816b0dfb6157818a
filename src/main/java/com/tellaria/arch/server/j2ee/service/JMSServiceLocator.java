package com.tellaria.arch.server.j2ee.service;

import com.tellaria.arch.service.DefaultServiceLocator;
import com.tellaria.arch.service.ServiceLocatorException;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * ServiceLocator that uses properties file to map service to there names.
 * If name not found in map, then it is assumed to be JNDI name and
 * services are looked-up in JNDI lookup.
 */

public class JMSServiceLocator extends DefaultServiceLocator {

	protected Context context = null;

	public JMSServiceLocator() {
		super();
	}

	/**
	 * Looks up the object identified by name in JNDI on every call.
	 */
	public Object getService(String serviceName) throws ServiceLocatorException {

		String jndiName = getJNDIName(serviceName);

		// An unmapped name is used directly as the JNDI name, so the locator works with no
		// properties configured.
		if (jndiName == null) {
			//looup using original name. This way the ServiceLocator can be made
			//to be used with no properties file configuration, instead need to give
			//the jndi name to the service.
			jndiName = serviceName;
		}

		Context ctx = getContext();
		try {
			// No caching: every call performs a fresh JNDI lookup on the shared context.
			return ctx.lookup(jndiName);
		} catch (NamingException ex) {
			throw new ServiceLocatorException("ErrorID_JNDINameNotFound:" + jndiName, ex);
		}
	}

	/**
	 * Not supported by this locator; always throws.
	 */
	public Object getService(String serviceName, Class cls)
		throws ServiceLocatorException {
		throw new ServiceLocatorException("Unimplemented method");
	}

	/**
	 * get a JNDI InitialContext lazily. Call this method everytime
	 * the context need to use instead of getting a direct reference to it.
	 */
	protected Context getContext() throws ServiceLocatorException {
		// Only creation is synchronized; createContext checks again so two racing callers build
		// one context.
		if (context == null)
			createContext();
		return context;
	}

	protected synchronized void createContext() throws ServiceLocatorException {
		if (context != null)
			return;

		Properties properties = new Properties();

		String factory =
			(String) servicesInfo.get(Context.INITIAL_CONTEXT_FACTORY);
		String providerURL =
			(String) servicesInfo.get(Context.PROVIDER_URL);
		String principal =
			(String) servicesInfo.get(Context.SECURITY_PRINCIPAL);
		String credentials =
			(String) servicesInfo.get(Context.SECURITY_CREDENTIALS);

		// Only entries present in servicesInfo are passed on; absent keys keep JNDI defaults.
		if (factory != null) {
			properties.put(Context.INITIAL_CONTEXT_FACTORY, factory);
		}

		if (providerURL != null) {
			properties.put(Context.PROVIDER_URL, providerURL);
		}

		if (principal != null) {
			properties.put(Context.SECURITY_PRINCIPAL, principal);
		}

		if (credentials != null) {
			properties.put(Context.SECURITY_CREDENTIALS, credentials);
		}

		try {
			// With no configured entries the no-argument InitialContext picks up the standard JNDI
			// system and resource settings.
			context =
				(properties.size() == 0
					? new InitialContext()
					: new InitialContext(properties));
		} catch (NamingException ex) {
			throw new ServiceLocatorException("ErrorID_InvalidServiceName", ex);
		}
	}

	/**
	 * Returns null when the service is not mapped, which getService treats as a raw JNDI name.
	 */
	protected String getJNDIName(String serviceName) {
		//first consult with configured names in map
		return (String) servicesInfo.get(serviceName);
	}

	protected String getDefaultConfigResource() {
		return "default.JMSServiceLocator.properties";
	}
}
