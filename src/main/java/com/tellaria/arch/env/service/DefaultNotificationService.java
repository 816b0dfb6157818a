/*
 * Hands notifier work to a DefaultNotificationFactory created in initialize. getNotifierObject
 * obtains a Notifier from the factory for the given data, and releaseNotifierObject gives it back
 * along with its info. initialize must run first, and each call to it replaces the factory.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.notification.NotificationException;
import com.tellaria.arch.service.notification.Notifier;
import com.tellaria.arch.service.notification.config.DefaultNotificationFactory;
import com.tellaria.arch.service.notification.config.NotificationFactory;

public class DefaultNotificationService implements NotificationService {

	protected NotificationFactory notifierFactory;

	public Notifier getNotifierObject(Object initData) throws ResourceException {
		// The factory's result is cast, so a non-Notifier object fails here with a
		// ClassCastException.
		return (Notifier) notifierFactory.get(initData);
	}

	public void releaseNotifierObject(Object notifierInfo,
			Object notifierObject) throws NotificationException {
		notifierFactory.release(notifierInfo, notifierObject);
	}

	public void initialize(Configuration config) throws ResourceException {
		notifierFactory = new DefaultNotificationFactory();
		notifierFactory.initialize(config);
	}
}
