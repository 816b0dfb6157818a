package com.tellaria.arch.service;

import com.tellaria.arch.config.Configuration;

/**
 * Implementation of the service locator pattern is given through the ServiceLocator class.
 * Internally the locator instance would make use of configuration file to locate
 * the service.
 */
public interface ServiceLocator {

	/**
	 * Error identifiers for locator failures. Each value repeats its own constant name, so
	 * renaming a constant means also changing its string.
	 */
	public static final String ErrorID_InvalidResourceContent = "ErrorID_InvalidResourceContent";
	/**
	 * Identifies a lookup whose JNDI name was not found.
	 */
	public static final String ErrorID_JNDINameNotFound       = "ErrorID_JNDINameNotFound";
	/**
	 * Identifies a service class that the locator rejects as invalid.
	 */
	public static final String ErrorID_InvalidServiceClass    = "ErrorID_InvalidServiceClass";
	/**
	 * Identifies a logical service name that the locator rejects as invalid.
	 */
	public static final String ErrorID_InvalidServiceName     = "ErrorID_InvalidServiceName";

	/**
	 * This method will be used to initialize ServiceLocator with the given configuration.
	 *
	 * @param config ServiceLocatorConfiguration instance to be used to get service configuration information required for the locator initialization.
	 *
	 * @throws ServiceLocatorException If the initialization fails due to any resason.
	 */
	void initialize(Configuration config) throws ServiceLocatorException;

	/**
	 * Returns the logical name of this service locator.
	 *
	 * @return the name of the service locator.
	 */
	String getName();

	/**
	 * This method will be used to locate a service instance for the given
	 * service class. The configuration available with the ServiceLocator
	 * will be used to locate the required service instance.
	 *
	 * @param servicecls - Class instance representing the service whose instance needs to be located.
	 *
	 * @return Service instance corresponding to the given service class.
	 *
	 * @throws ServiceLocatorException
	 */
	Object getService(Class servicecls) throws ServiceLocatorException;

	/**
	 * This method will be used to locate a service instance for the given
	 * logical name. The configuration available with the ServiceLocator
	 * will be used to locate the required service instance.
	 *
	 * @param serviceName - Logical name assigned to the desired service.
	 *
	 * @return Service instance corresponding to the given service name.
	 *
	 * @throws ServiceLocatorException
	 */
	Object getService(String serviceName) throws ServiceLocatorException;

	/**
	 * This method will be used to locate a service instance for the given
	 * logical name and service class. The configuration available with the ServiceLocator
	 * will be used to locate the required service instance.
	 *
	 * @param serviceName - Logical name assigned to the desired service.
	 * @param servicecls - Class instance representing the desired service instance.
	 *
	 * @return Service instance corresponding to the given service name <i>and</i> service class.
	 *
	 * @throws ServiceLocatorException
	 */
	Object getService(String serviceName, Class servicecls) throws ServiceLocatorException;
}
