/*
 * Carries the payload object that DefaultSocketNotifier serializes and sends.
 */
package com.tellaria.arch.service.notification.socket;

public class SocketDef
{
	protected Object socketData;

	public Object getSocketData ()
	{
		return socketData;
	}

	public void setSocketData (Object socketData)
	{
		this.socketData = socketData;
	}
}
