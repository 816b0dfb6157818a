package com.tellaria.arch.service;

import com.tellaria.arch.config.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

/**
 * This class act as the factory for the Services.
 * The services are defined in the configuration file in the form of
 * Service name and Service Class name.
 */

public class DefaultServiceLocator implements ServiceLocator {

	private static final String DefaultServiceLocatorConfig = "default.service.locator.config";

	protected String serviceName;
	protected Map servicesInfo;

	/**
	 * servicesInfo is set only here, so the getService methods throw NullPointerException if
	 * called before initialize.
	 */
	public void initialize(Configuration config) throws ServiceLocatorException {

		ServiceLocatorConfiguration sLocatorConfig = (ServiceLocatorConfiguration)config;

		serviceName = sLocatorConfig.getServiceName();
		servicesInfo = prepareServicesInfo(sLocatorConfig);
	}

	/**
	 * Obtains the service information by reading the information from the service configuration file and prepares
	 * the required map.
	 *
	 * @param sLocatorConfig - ServiceLocatorConfiguration instance containing information about the
	 * service and the configuration file.
	 *
	 * @return Map containing the service information.
	 *
	 * @throws ServiceLocatorException
	 */
	protected Map prepareServicesInfo(ServiceLocatorConfiguration sLocatorConfig) throws ServiceLocatorException {

		// Obtain the configuration resource, which lists the associated services.

		String file = sLocatorConfig.getFile();
		// Class.getResourceAsStream resolves a name without a leading slash relative to the hook
		// class's package. It returns null when nothing is found.
		if (file == null) {
			file = getDefaultConfigResource();
		}

		// Get the resource and parse the service definition elements.

		InputStream resourceContent = getResourceHook().getResourceAsStream(file);
		try {
			return parseServiceInfo(resourceContent);
		}
		finally {
			// The stream is closed here, not in parseServiceInfo. A failing close is ignored so it
			// cannot replace the parse result or its exception.
			if (resourceContent != null) {
				try { resourceContent.close(); } catch (IOException e) { }
			}
		}
	}

	/**
	 * Returns the default configuration file name, to be used in case the
	 * configuration did not specify the file location.
	 *
	 * @return Default service configuration file name.
	 */
	protected String getDefaultConfigResource() {
		return DefaultServiceLocatorConfig;
	}

	/**
	 * Returns the hook instance through which the service configuration information
	 * is located, opened and read. Class.getResourceAsStream(String) method is
	 * used for this purpose.
	 *
	 * @return Class instance to work as a resource hook.
	 */
	protected Class getResourceHook() {
		return this.getClass();
	}

	/**
	 * Parses the service information file and builds a Map
	 * containing the service descriptions.
	 *
	 * @param resourceContent - Resource stream containing the required information.
	 *
	 * @return Map constructed out of the parsed content.
	 *
	 * @throws ServiceLocatorException
	 */
	protected Map parseServiceInfo(Object resourceContent) throws ServiceLocatorException {

		// A missing resource is not an error; the locator starts with an immutable empty map.
		if (resourceContent == null) {
			return Collections.EMPTY_MAP;
		}

		Properties props = new Properties();
		try {
			props.load((InputStream)resourceContent);
		}
		catch (IOException e) {
			throw new ServiceLocatorException(ErrorID_InvalidResourceContent, e);
		}

		// The entries are raw property strings, so getService returns the configured text, not an
		// instance.
		return props;
	}

	public String getName() {
		return serviceName;
	}

	public Object getService(Class cls) throws ServiceLocatorException {
		return getService(cls.getName(), cls);
	}

	public Object getService(String serviceName) throws ServiceLocatorException {
		return servicesInfo.get(serviceName);
	}

	/**
	 * cls is unused and lookup is by name alone. getService(Class) therefore uses the fully
	 * qualified class name as the key.
	 */
	public Object getService(String serviceName, Class cls) throws ServiceLocatorException {
		return servicesInfo.get(serviceName);
	}

}
