package com.tellaria.arch.service.acl;

/**
 * AccessControl service as described in package description
 * provide a facility to provide fine grained access control
 * over data and function. Any entity calling for a security
 * service has to ensure it has access to the AccessControl
 * implementation activated and initialized.
 */
public interface FunctionAccessControl extends AccessControl {

	/**
	 * The permit is typed Object, so the implementation sets its expected form.
	 */
	boolean isAllowed (Object permit) ;
}
