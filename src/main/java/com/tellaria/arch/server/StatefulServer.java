/*
 * Server that returns nested stateful servers by key and tracks a current service. It holds values
 * in session or request scope through remember, getRemembered, forget and forgetAll. It also
 * exposes access control, the user context and an application environment setter.
 */
package com.tellaria.arch.server;

import com.tellaria.arch.context.UserContext;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.service.acl.AccessControl;

public interface StatefulServer extends BasicServer {

	/**
	 * Scope codes for the int scope argument of remember, getRemembered, forget and forgetAll.
	 */
	public static final int SessionScope = 1;
	public static final int RequestScope = 2;

	public StatefulServer getStatefulServer(Object key) throws ServerException;

	public StatefulServer
				getStatefulServer(Object key, boolean createAndStore) throws ServerException;

	public boolean setCurrentService(String serviceName)
				throws ServerException, SecurityException;

	public String getCurrentService() throws ServerException;

	public ServiceServer createServiceServer(String serviceName)
				throws ServerException;

	public ServiceServer getServiceServer(String serviceName)
				throws ServerException;

	public ServiceServer
				getServiceServer(String serviceName, boolean createAndStore)
				throws ServerException;

	public Object remember(int scope, String key, Object value)
				throws ServerException;

	public Object getRemembered(int scope, String key) throws ServerException;

	public Object getRemembered(String key) throws ServerException;

	public void forget(int scope, String key, Object value)
				throws ServerException;

	public void forgetAll(int scope) throws ServerException;

	public AccessControl getAccessControl() throws ServerException;

	public void setAccessControl(AccessControl access) throws ServerException;

	public boolean cleanup(Object key) throws ServerException;

	public UserContext getUserContext();
	
	public void setEnvironment(ApplicationEnvironment appEnvironment);
}
