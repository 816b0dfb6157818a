/*
 * Answers every session question by asking the inherited getStatefulServer for the server that
 * belongs to the session key. A session is authenticated when a server is returned, and logged in
 * when that server also has an access control. The user id comes from that access control, and
 * authorization always succeeds. The class also builds the shared environment kept in the
 * inherited singleton field: one instance is created and initialized under a lock on the class
 * object.
 */
package com.tellaria.arch.client.env;

import com.tellaria.arch.client.config.DefaultClientConfiguration;
import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.env.DefaultApplicationEnvironment;
import com.tellaria.arch.env.Environment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.service.acl.AccessControl;

public class DefaultClientEnvironment
       extends DefaultApplicationEnvironment
       implements ClientEnvironment {

    /**
     * Cached Class object for this type, used as the lock in getSingleton and filled on its first
     * call.
     */
    static Class                         classRef;

    public DefaultClientEnvironment() throws ResourceException {
        super();
    }

    public DefaultClientEnvironment(Configuration config) throws ResourceException {
        super(config);
    }

    public Configuration createConfiguration() {
        return  new DefaultClientConfiguration();
    }

    /**
     * Hook mapping the caller's client info to the key given to getStatefulServer; here the object
     * itself is the key, and subclasses may override it.
     */
    protected Object getSessionId(Object sessionId) { return sessionId; }

    public boolean authenticate(Object clientInfo) {
        StatefulServer server = null;
        try {
            server = getStatefulServer(getSessionId(clientInfo));
        } catch (ResourceException rEx) {
            // A lookup failure counts as not authenticated instead of being passed on.
            return false;
        }
        if(server != null)
            return true;
        return false;
    }

    /**
     * No check is made: every client is authorized for every resource.
     */
    public boolean isAuthorized(Object clientInfo, Object resource) { return true; }

    public boolean isLoggedIn(Object clientInfo, Object resource) {
        try {
            StatefulServer server = getStatefulServer(getSessionId(clientInfo));
            if((server != null) && (server.getAccessControl() != null))
                return true;
            else
                return false;
        } catch (Exception exp) {
            // Any exception, not just ResourceException, is printed to standard error and reported
            // as not logged in.
            exp.printStackTrace();
            return false;
        }
    }

    public String getLoggedInUserId(Object clientInfo) {
        try {
            StatefulServer server = getStatefulServer(getSessionId(clientInfo));
            // Null is returned when there is no server or no access control, so callers must allow
            // for a missing user id.
            if(server == null)
                return null;
            AccessControl ac = server.getAccessControl();
            if(ac == null)
                return null;
            return ac.getUserId();
        } catch (Exception exp) {
            exp.printStackTrace();
            return null;
        }
    }

    /**
     * Fast path that returns an existing instance without locking; otherwise it falls through to
     * the locked creation below.
     */
    public static Environment getSingleton() throws ResourceException {
        if(singleton != null)
            return singleton;

        Class clazz = DefaultClientEnvironment.classRef;
        if(clazz == null) {
            try {
                clazz = Class.forName("com.tellaria.arch.client.env.DefaultClientEnvironment");
            } catch(ClassNotFoundException cnfEx) {
                throw new NoClassDefFoundError(cnfEx.getMessage());
            }
            DefaultClientEnvironment.classRef = clazz;
        }
        // Locking on the Class object makes racing first callers wait; createSingleton checks the
        // field again, so a later caller gets the instance already built.
        synchronized(clazz) {
            return createSingleton();
        }
    }

    protected static Environment createSingleton() throws ResourceException {
        if (singleton != null)
            return singleton;

        // The instance is assigned to singleton only after initialize returns; if initialize
        // throws, singleton stays null and the next call tries again.
        Environment environment = new DefaultClientEnvironment();
        environment.initialize();
        singleton = environment;

        return singleton;
    }

}
