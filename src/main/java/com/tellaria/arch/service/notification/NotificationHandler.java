package com.tellaria.arch.service.notification;

/**
 * This will mark an object as a Notification Handler usually passed
 * to a notifier object to provide extra information required by the
 * notifier.
 */
public interface NotificationHandler
{
}
