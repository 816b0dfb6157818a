/*
 * Adds session questions to the application environment: authentication, authorization, login
 * state and the logged-in user id, each keyed by a caller-supplied object.
 */
package com.tellaria.arch.client.env;

import com.tellaria.arch.env.ApplicationEnvironment;

public interface ClientEnvironment extends ApplicationEnvironment {

    public boolean authenticate(Object sessionId);

    public boolean isAuthorized(Object sessionId, Object resource);

    public boolean isLoggedIn(Object sessionId, Object resource);

    public String getLoggedInUserId(Object clientInfo);

}
