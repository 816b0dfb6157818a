/*
 * Sends a notification over TCP: it opens a socket to the host and port named by a
 * SocketNotificationHandler, Java-serializes the payload held in a SocketDef, writes the bytes and
 * closes the connection. initializeObject has to run first, because it takes the
 * ApplicationEnvironment from the init map and gets from it the logger that the other methods use.
 * notify casts its arguments, calls sendData and wraps any failure in a NotificationException;
 * when it does not throw, it returns null.
 */
package com.tellaria.arch.service.notification.socket;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.notification.NotificationException;
import com.tellaria.arch.service.notification.NotificationHandler;
import com.tellaria.arch.service.notification.Notifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;

public class DefaultSocketNotifier implements Notifier
{
//	----------------------------------------------------
//	Class specific Attributes
//	----------------------------------------------------
	public static final String LogSourceClass =
		DefaultSocketNotifier.class.getName ();

	protected ApplicationEnvironment env = null;
	/**
	 * Holds the connection opened by the latest sendData call; cleanup closes whatever socket this
	 * field refers to at that moment.
	 */
	protected Socket socket;
	protected Logger logger = null;

	public void initializeObject(Object obj)
	{
		final String LogSourceMethod =
			"initializeObject(Map initData)";

		Map initData = (Map) obj;

		// The init map must carry the environment under the key "environment".
		env = (ApplicationEnvironment) (initData.get ("environment"));

		try
		{
			logger = env.getLogger ();
		}
		catch (ResourceException re)
		{
			logger.severe (
				LogSourceClass,
				LogSourceMethod,
				"Getting Exception from gets the "
				+ "Logger Object from the Environment "
				+ re);
		}
	}


	public void initialize (Configuration config)
		throws ResourceException
	{
	}

	public void initializeConnection ()
	{
	}

	public void sendData (SocketDef socketDef,
		SocketNotificationHandler snHandler)
		throws UnknownHostException, IOException,
		   com.tellaria.arch.server.SecurityException
	{
		final String LogSourceMethod =
			"sendData(SocketDef socketDef, "+
			          "SocketNotificationHandler snHandler)";

		try
		{
			// Each call opens a fresh connection, so no connection is kept between notifications.
			socket = new Socket (snHandler.getHost (), snHandler.getPort ());
			OutputStream os = socket.getOutputStream ();
			// The payload is serialized into memory after the connection is open but before any
			// byte is written, so a non-serializable payload fails here with an IOException and
			// nothing reaches the receiver.
			byte[] sendData = serialize (socketDef.getSocketData ());

			os.write (sendData);
			os.flush ();
			socket.close ();
		}
		catch (IOException e)
		{
			if (logger.isLoggable (Level.FINEST))
			{
				logger.finest (LogSourceClass, LogSourceMethod,
					"Unable to send a data" +e);
			}
			// Rethrown after logging, so notify still receives it and wraps it.
			throw e;
		}
	}

	public Object notify (Object obj, NotificationHandler handler)
		throws NotificationException
	{
		final String LogSourceMethod =
			"notify(Object obj, NotificationHandler handler)";

		SocketNotificationHandler sHandler = (SocketNotificationHandler) handler;

		SocketDef sDef = (SocketDef) obj;

		try
		{
			sendData (sDef, sHandler);
		}
		catch (Exception e)
		{
			if (logger.isLoggable (Level.FINEST))
			{
				logger.finest (LogSourceClass, LogSourceMethod,
					"Unable to send a data" +e);
			}

			// Any exception from sendData, including UnknownHostException and the declared
			// SecurityException, reaches the caller as a NotificationException with the original
			// as its cause.
			throw new NotificationException (e);
		}

		return null;
	}

	/**
	 * Writes the object with an ObjectOutputStream into a byte buffer and returns the buffer's
	 * bytes, so the receiver reads them back with ObjectInputStream.
	 */
	protected byte[] serialize (Object obj)
			throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream ();
		ObjectOutputStream oos = new ObjectOutputStream (baos);
		oos.writeObject (obj);

		return baos.toByteArray ();
	}

	public void cleanup() 
	{
		final String LogSourceMethod =
			"cleanup";
		try
		{
		 socket.close ();
		}

		catch (IOException e)
		{
			e.printStackTrace (System.err);
			logger.severe (LogSourceClass, "cleanup", ">>" + e);
		}
	}
}
