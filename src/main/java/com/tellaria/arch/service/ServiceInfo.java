/*
 * Read-only view of a service's name, class name and configuration file.
 */
package com.tellaria.arch.service;

import com.tellaria.arch.config.ConfigInfo;

public interface ServiceInfo extends ConfigInfo {

	String getServiceName();

	String getServiceClassName();

	String getFile();
}
