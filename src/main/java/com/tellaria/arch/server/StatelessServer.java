/*
 * Offers the service lookup, current-service and memory operations of StatefulServer, but
 * remember, forget and forgetAll take no scope, and there are no nested servers, access control or
 * user context.
 */
package com.tellaria.arch.server;

public interface StatelessServer extends BasicServer {

	public ServiceServer getServiceServer(String serviceName) throws ServerException;

	public ServiceServer
				getServiceServer(String serviceName, boolean createAndStore)
				throws ServerException;

	public boolean setCurrentService(String serviceName)
				throws ServerException, SecurityException;

	public String getCurrentService() throws ServerException;

	public Object remember(String key, Object value) throws ServerException;

	public Object getRemembered(String key) throws ServerException;

	public void forget(String key, Object value) throws ServerException;

	public void forgetAll() throws ServerException;
}
