package com.tellaria.arch.service.authenticate;

import com.tellaria.arch.env.Service;

/**
 * Two forms of one check: isValidUser reports the result as a boolean, while authenticate signals
 * failure by throwing AuthenticationException.
 */
public interface Authenticator extends Service {

    /**
     * Checks if the given <code>object</code> is valid or belongs to valid set
     * @param object is to be validated.
     * @return <code>true</code> if validated else <code>false</code>
     */
    public boolean isValidUser(Object object);

    /**
     * Checks if the given <code>user</code> is valid and belong to valid set.
     * @param user is to be validated.
     * @throws AuthenticationException if the <code>user</code> is invalid or not in the valid set.
     */
    public void authenticate(Object user) throws AuthenticationException;
}
