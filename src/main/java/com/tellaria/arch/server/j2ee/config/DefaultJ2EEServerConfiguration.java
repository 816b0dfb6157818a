package com.tellaria.arch.server.j2ee.config;

import com.tellaria.arch.config.ApplicationConfiguration;
import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.server.config.DefaultServerConfiguration;

/**
 * Application Configuration class for j2ee server Application. Mainly
 * differs from {@link DefaultServerConfiguration} in its default
 * configuration resource location info
 */
public class DefaultJ2EEServerConfiguration extends DefaultServerConfiguration implements J2EEServerConfiguration {

	/**
	 * J2EE default resources: a type other than XML or properties returns null.
	 */
	private static final String DefaultJ2EEServerConfigXML 		= "default.j2ee.server.config.xml";
	private static final String DefaultJ2EEServerConfigProps 	= "default.j2ee.server.config.properties";

	/**
	 * {@inheritDoc}
	 */
	protected String getDefaultResourceInfo() {
		// resource type 0 is XML, 1 is properties
		switch (getResourceType()) {

			case ConfigInfo.ResourceType_XML: 		return DefaultJ2EEServerConfigXML;
			case ConfigInfo.ResourceType_Properties: 		return DefaultJ2EEServerConfigProps;
			default: 		break;
		}
		return null;
	}

	/**
	 * Modules also get J2EE server configurations.
	 */
	protected ApplicationConfiguration createNewModuleConfig() {
		return new DefaultJ2EEServerConfiguration();
	}
}
