package com.tellaria.arch.server.j2ee.service;

import com.tellaria.arch.service.DefaultServiceLocator;
import com.tellaria.arch.service.ServiceLocatorException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * ServiceLocator that uses properties file to map service to there names.
 * If name not found in map, then it is assumed to be JNDI name and
 * services are looked-up in JNDI lookup.
 */
public class EJBServiceLocator extends DefaultServiceLocator {

	public static final String LogSourceClass = EJBServiceLocator.class
			.getName();

	protected Context context = null;

	/**
	 * Keyed by service name. Each value is the looked-up object, or the narrowed one after
	 * getService(name, cls).
	 */
	public Map ejbHomes = Collections.synchronizedMap(new HashMap(5, 1.0f));
	private static boolean doLog = Boolean.getBoolean("jwrap.debug");

	public EJBServiceLocator() {
		super();
	}

	/**
	 * Caches the value identified by name in its own cache. If not present
	 * looks up in JNDI to get actual object.
	 */
	public Object getService(String serviceName) throws ServiceLocatorException {
		// This is an unlocked fast path. A miss falls through to the synchronized createService,
		// which checks the cache again.
		Object home = ejbHomes.get(serviceName);
		if (home != null) {
			return home;
		}
		return createService(serviceName);
	}

	protected synchronized Object createService(String serviceName)
		throws ServiceLocatorException {
		Object home = ejbHomes.get(serviceName);
		if (home != null) {
			return home;
		}

		String jndiName = getJNDIName(serviceName);

		if (jndiName == null) {
			//looup using original name. This way the ServiceLocator can be made
			//to be used with no properties file configuration, instead need to give
			//the jndi name to the service.
			jndiName = serviceName;
		}

		Context context = getContext();
		try {
			home = context.lookup(jndiName);
		} catch (NamingException ex) {
			log("Lookup Details :\n" + context + ",\n" + serviceName + ",\n" + jndiName);
			log(ex);
			throw new ServiceLocatorException(
				"ErrorID_JNDINameNotFound :" + jndiName,
				ex);
		}
		// The entry is cached under the service name, not the JNDI name.
		ejbHomes.put(serviceName, home);

		return home;
	}

	/**
	 * Caches the value identified by name in its own cache. If not present
	 * looks up in JNDI to get actual object. Narrow the value to the class
	 * provided.
	 */
	public Object getService(String serviceName, Class cls)
		throws ServiceLocatorException {
		Object home = getService(serviceName);

		Object obj = null;
		try {
			// narrow throws ClassCastException when home cannot be narrowed to cls.
			obj = PortableRemoteObject.narrow(home, cls);
		} catch (ClassCastException ex) {
			throw new ServiceLocatorException("ErrorID_InvalidServiceClass", ex);
		}

		// the narrowed object replaces the cached lookup result
		ejbHomes.put(serviceName, obj);

		return obj;
	}

	/**
	 * get a JNDI InitialContext lazily. Call this method everytime
	 * the context need to use instead of getting a direct reference to it.
	 */
	protected Context getContext() throws ServiceLocatorException {
		// The context is read without a lock, and createContext checks again under the lock.
		if (context == null)
			createContext();
		return context;
	}

	protected synchronized void createContext() throws ServiceLocatorException {
		if (context != null)
			return;

		Properties properties = new Properties();
		// The configured service entries also serve as the InitialContext environment. An empty
		// map uses the default JNDI environment.
		properties.putAll(servicesInfo);

		try {
			context =properties.size() == 0
				? new InitialContext()
				: new InitialContext(properties);
		} catch (NamingException ex) {
			throw new ServiceLocatorException("ErrorID_InvalidServiceName", ex);
		}
	}

	protected String getJNDIName(String serviceName) {
		try {
			//first consult with configured names in map
			return (String) servicesInfo.get(serviceName);
		} catch (MissingResourceException ex) {
			return null;
		}
	}

	private static void log(Object o) {
		if (!doLog)
			return;
		// Prints the property as read now, then the object or its stack trace.
		System.out.println(
			"jwrap.debug :" + Boolean.getBoolean("jwrap.debug"));
		if (o instanceof Throwable) {
			((Throwable) o).printStackTrace(System.out);
		} else {
			System.out.println("" + o);
		}
	}
}
