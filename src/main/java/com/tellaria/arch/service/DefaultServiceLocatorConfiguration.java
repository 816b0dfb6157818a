package com.tellaria.arch.service;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

/**
 * This is the default configuration for DefaultServiceLocator class.
 * This class can use a XML file or Property file for construction
 * of Service locator information.
 */

public class DefaultServiceLocatorConfiguration extends DefaultConfiguration implements ServiceLocatorConfiguration {

	public static final String ServiceConfigFileProperty = "service.config.file";

	private static final String DefaultServiceConfigXML = "default.service.config.xml";
	private static final String DefaultServiceConfigProps = "default.service.config.properties";

	protected String getResourceInfo() {

		switch(getResourceType()) {
			case ConfigInfo.ResourceType_XML :
				return DefaultServiceConfigXML;

			case ConfigInfo.ResourceType_Properties :
				return DefaultServiceConfigProps;
		}

		return null;
	}

	/**
	 * The getters below cast info to ServiceInfo. That cast holds when info is the
	 * DefaultServiceInfo created here, and fails with ClassCastException otherwise.
	 */
	protected ConfigInfo getConfigInfoInstance() {
		return new DefaultServiceInfo();
	}

	public String getServiceName() {
		return ((ServiceInfo)info).getServiceName();
	}

	public String getFile() {
		return ((ServiceInfo)info).getFile();
	}

	public String getServiceClassName() {
		return ((ServiceInfo)info).getServiceClassName();
	}

}
