/*
 * Supplies the host and port that DefaultSocketNotifier connects to for each notification.
 */
package com.tellaria.arch.service.notification.socket;

import com.tellaria.arch.service.notification.NotificationHandler;

public interface SocketNotificationHandler extends NotificationHandler
{
	int getPort ();

	String getHost ();
}
