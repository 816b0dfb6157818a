package com.tellaria.arch.service.acl;

import com.tellaria.arch.env.Service;

import java.util.Collection;

/**
 * AccessControl service as described in package description
 * provide a facility to provide fine grained access control
 * over data and function. Any entity calling for a security
 * service has to ensure it has access to the AccessControl
 * implementation activated and initialized.
 */
public interface AccessControl extends Service {

	String getUserId () throws SecurityException;

	/**
	 * Returned as Object, so callers must cast to the implementation's user type.
	 */
	Object getUser () throws SecurityException;

	Collection getRoles () throws SecurityException;

	Object getDefaultRole () throws SecurityException;

	Collection getPrivileges () throws SecurityException;

	/**
	 * Unlike the no-argument form, this is limited to the named role.
	 */
	Collection getPrivileges (String roleName) throws SecurityException;

	/**
	 * Checks one privilege against one named role.
	 */
	boolean hasPrivilege (String roleName, String privilege) throws SecurityException;

}
