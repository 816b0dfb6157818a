/*
 * Read access to parsed notification settings: configured names, each name's class, and the full
 * definition map.
 */
package com.tellaria.arch.service.notification.config;

import com.tellaria.arch.config.ConfigInfo;

import java.util.Map;
import java.util.Set;

/**
 * Implemented by DefaultNotificationConfigInfo.
 */
public interface NotificationConfigInfo extends ConfigInfo
{
	public Set getNotificationKeys ();
	
	public String getNotificationClassName (String notificationName);
	
	public Map getNotificationObjectMap ();
}
