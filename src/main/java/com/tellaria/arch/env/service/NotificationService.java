/*
 * Service contract for obtaining a Notifier from descriptive info and releasing it again with that
 * info.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.notification.NotificationException;
import com.tellaria.arch.service.notification.Notifier;

public interface NotificationService extends Service {

	public Notifier getNotifierObject(Object notifierInfo)
			throws ResourceException;

	public void releaseNotifierObject(Object notifierInfo, Object notifierObject)
			throws NotificationException;
}
