package com.tellaria.arch.service.notification;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.factory.FactoryObject;

/**
 * A Notifier object will be capable of notifying users.
 * The user interface to the notifier is also generic.
 * This makes way for mulitple implemations like mail, fax,
 * pager etc. 
 */
public interface Notifier
	extends Service, FactoryObject
{
	/**
	 * Method to notify with an object and a notification
	 * handler. A notification handler could be used as
	 * required by the Notifier.
	 * @param obj the object to be notifed.
	 * @param notifyHandler the notification handler to use
	 * @return Object return an object. The notifier 
	 * implementation can use this to return any object
	 * set by the client if required.
	 * @exception NotificationException will be thrown.
	 */
	public Object notify (Object obj, NotificationHandler notifyHandler)
		throws NotificationException;
	
	/**
	 * Takes no arguments and declares no checked exception, so a connection failure can only
	 * surface as an unchecked exception or later from notify.
	 */
	public void initializeConnection ();
}
