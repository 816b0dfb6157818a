package com.tellaria.arch.service.notification;

import com.tellaria.arch.service.exception.ExceptionUtil;
import com.tellaria.arch.service.exception.WrapperException;
import com.tellaria.arch.service.msg.Message;

/**
 * This class will wrap an exception thrown by a Notifier.
 * This can be used by all Notifiers that notify by throwing exceptions.
 */
public class NotificationException extends Exception implements WrapperException
{
	//+-+ Class Fields
	protected Message message = null;

	//+-+ Class Constructors
	public NotificationException (Message Message)
	{
		message = Message;
	}
	
	public NotificationException (Throwable Cause)
	{
		super (Cause);
	}

	public NotificationException (Message Message, Throwable Cause)
	{
		// The Message also supplies the Throwable text, so a null Message fails here with a
		// NullPointerException.
		super (Message.getShortDescription(), Cause);
		
		message = Message;
	}
	
	public NotificationException (String Message)
	{
		super (Message);
	}

	//+-+- Notifier Exception Interface methods
	public Message 	getMessageObject ()
	{
		return message;
	} 

	public String getNotificationMessage ()
	{
		// Only the Message-taking constructors set the message object. Otherwise this falls back
		// to the Throwable text, which for the cause-only constructor is the cause's toString().
		if (getMessageObject () == null)
		{
			return getMessage ();
		}

		return getMessageObject ().getShortDescription ();
	}
	
	public Object getCause (int Stage)
	{
		return ExceptionUtil.getCause (getCause (), Stage);
	}
	
	public Object getRootCause ()
	{
		return ExceptionUtil.getRootCause (getCause ());
	}
}
