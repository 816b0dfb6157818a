/*
 * Builds notification service objects from the name-to-definition map held by the notification
 * config info. initialize(Configuration) stores that config info, then starts the inherited
 * initialization with an empty map.
 */
package com.tellaria.arch.service.notification.config;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.AbstractFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * NotificationFactory to hold mail or fax 
 * service objects.
 */
public class DefaultNotificationFactory extends AbstractFactory
	implements NotificationFactory
{
	protected NotificationConfigInfo configInfo = null;

    /**
     * Dereferences configInfo, so this throws NullPointerException until initialize(Configuration)
     * has run.
     */
    protected Map getFactoryDefData ()
    {
        return configInfo.getNotificationObjectMap ();     
    }
    
	/**
	 * The argument must be a Map; the object's key is its FACTORYKEY_KEY entry, or null if that
	 * entry is absent.
	 */
	protected Object getKey (Object o)
	{
	    Map initData = (Map)o;
		return initData.get (FACTORYKEY_KEY);
	}

    public void initialize (Configuration configuration)
    {
        configInfo = (NotificationConfigInfo)configuration.getConfigInfo ();
        initialize (new HashMap (1));
    }
}
