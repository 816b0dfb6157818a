/*
 * Marker type for configurations that describe notification services.
 */
package com.tellaria.arch.service.notification.config;

import com.tellaria.arch.config.Configuration;

public interface NotificationConfiguration extends Configuration
{
}
