/*
 * Configuration that also exposes a service's name, class name and configuration file.
 */
package com.tellaria.arch.service;

import com.tellaria.arch.config.Configuration;

public interface ServiceLocatorConfiguration extends Configuration {

	String getServiceName();

	String getServiceClassName();

	String getFile();

}
