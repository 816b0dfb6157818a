package com.tellaria.arch.service.acl;

import java.util.Collection;

/**
 * AccessControl service as described in package description
 * provide a facility to provide fine grained access control
 * over data and function. Any entity calling for a security
 * service has to ensure it has access to the AccessControl
 * implementation activated and initialized.
 */
public interface DataAccessControl extends AccessControl {

	boolean canAccess (Object desired, Object denumerator) ;

	/**
	 * Returns a Collection taken from the given candidates and uses the same second argument as
	 * canAccess.
	 */
	Collection filter (Collection accessibles, Object denumerator) ;
}
