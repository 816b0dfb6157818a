/*
 * Supplies the default resource name for the notification factory according to the configured
 * resource type, one name for XML and one for properties. It also hands out the
 * DefaultNotificationConfigInfo instance that parses whichever resource is loaded.
 */
package com.tellaria.arch.service.notification.config;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

public class DefaultNotificationConfiguration extends DefaultConfiguration
	implements NotificationConfiguration
{
	//+-+ Constants
	private static final String DEFAULT_NOTIFICATION_CONFIG_XML = "default.notificationfactory.config." +
		"xml";
	
	private static final String DEFAULT_NOTIFICATION_CONFIG_PROP = "default.notificationfactory.config." +
	   "properties";
	
	/**
	 * XML and properties each map to their own resource name; any other resource type falls
	 * through the switch and yields null.
	 */
	protected String getResourceInfo ()
	{
		switch (getResourceType ())
		{
			case ConfigInfo.ResourceType_XML:
				return DEFAULT_NOTIFICATION_CONFIG_XML;
			case ConfigInfo.ResourceType_Properties:
				return DEFAULT_NOTIFICATION_CONFIG_PROP;
		} 
		return null;
	}

	/**
	 * A new instance is returned on every call, so parsed notification definitions are not shared
	 * between calls.
	 */
	protected ConfigInfo getConfigInfoInstance ()
	{
		//Returns instance of DefaultNotificationConfigInfo 
		return new DefaultNotificationConfigInfo ();
	}
}
