package com.tellaria.arch.service.notification.mail;

import com.tellaria.arch.service.notification.NotificationHandler;

/**
 * This interface will hold the constants used by a
 * mail notiftation handler and the contracted methods
 * that are required by the mail notifier.
 */
public interface MailNotificationHandler extends NotificationHandler
{
	//+-+ Class Constants
	public static final String  MAIL_SMTP_HOST	= "mail.smtp.host";
	/**
	 * The port is a string and goes into the mail properties unchanged.
	 */
	public static final String  MAIL_PORT		= "mail.smtp.port";
    /**
     * The isDebug() value is stored under this key as a Boolean.
     */
    public static final String  MAIL_DEBUG		= "mail.debug";

	/**
	 * Method to the SMTP Host
	 * @return String which has the SMTP Host
	 */
	public String getSMTPHost ();

	/**
	 * Method to the port
	 * @return String which has the Port information
	 */
	public String getPort ();

	/**
	 * Method to the set Debugging on the Notification
	 * @return boolean which to set the debugging..
	 */
	public boolean isDebug ();

	/**
	 * Method to get the mail type
	 * @return the mail type
	 */
	public int getMailType ();
}
