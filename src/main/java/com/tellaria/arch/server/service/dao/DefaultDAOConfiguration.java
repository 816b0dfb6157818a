package com.tellaria.arch.server.service.dao;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

/**
 * This class will reads the configuration file and
 * creates the DAOConfigInfo objects.
 */
public class DefaultDAOConfiguration extends DefaultConfiguration implements DAOConfiguration {

	private static final String DEFAULT_DAO_CONFIG_XML     = "default.daofactory.config.xml";
	private static final String DEFAULT_DAO_CONFIG_PROP    = "default.daofactory.config.properties";

	/**
	 * This returns default resource file information
	 * from which daofactory configuration information can be read.
	 */
	protected String getResourceInfo() {

		// The default resource name depends on the resource type. XML and properties each have
		// their own file name, and any other type yields null.
		switch(getResourceType()) {
			case ConfigInfo.ResourceType_XML:
				return DEFAULT_DAO_CONFIG_XML;

			case ConfigInfo.ResourceType_Properties:
				return DEFAULT_DAO_CONFIG_PROP;
		}

		return null;
	}

	/**
	 * Overriding method, to return DAO specific instance of ConfigInfo. The
	 * base class uses this method to prepare the ConfigInfo instance, which
	 * needs to be passed onto its derived classes.
	 */
	protected ConfigInfo getConfigInfoInstance() {
		return new DefaultDAOConfigInfo();
	}
}
