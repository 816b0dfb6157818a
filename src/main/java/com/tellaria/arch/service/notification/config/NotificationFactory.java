package com.tellaria.arch.service.notification.config;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.Factory;

/**
 * NotificationFactory interface for notify services
 */
public interface NotificationFactory
	extends Factory 
{
	/**
	 * Map key under which each definition entry holds its factory key.
	 * DefaultNotificationFactory.getKey looks the key up there.
	 */
	public static final String FACTORYKEY_KEY = "factorykey";
	
	/**
	 * Method to initialize the Factory Object which internally has
	 * all the information for the implementation Objects
	 * @param configuration Configuration object which has all information
	 * related to Factory of NotificationObjects
	 */
	void initialize (Configuration configuration);
}
