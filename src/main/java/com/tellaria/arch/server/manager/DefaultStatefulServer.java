package com.tellaria.arch.server.manager;

import com.tellaria.arch.context.DefaultUserContext;
import com.tellaria.arch.context.UserContext;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.ServiceServer;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.service.acl.AccessControl;
import com.tellaria.arch.service.logging.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;

/**
 * <code>DefaultStatefulServer</code> provides implementation of
 * {@link StatefulServer}.
 * 
 */
public class DefaultStatefulServer implements StatefulServer {
    public static final String LogSourceClass = DefaultStatefulServer.class.getName();
    /**
     * Static and shared by every instance and subclass: one registry maps each session id to its
     * server. Lookups that may create an entry also lock on this map, in getStatefulServer.
     */
    protected static Map statefulServers = Collections.synchronizedMap(new HashMap(10));
    /**
     * These per-instance maps are not synchronized. Each instance holds the state of the single
     * session it was registered under.
     */
    protected Map serviceServers = new HashMap(5);
    protected Map sessionContext = new HashMap(5);
    protected Map requestContext = new HashMap(5);
    protected String currentService;
    protected Logger logger;
    protected AccessControl accessControl;
    protected ApplicationEnvironment env;
    protected UserContext userContext;

    /**
     * @see com.tellaria.arch.server.StatefulServer:setEnvironment
     */
    public void setEnvironment(ApplicationEnvironment env) {
        this.env = env;
    }

    /* (non-Javadoc)
     * @see com.tellaria.arch.server.StatefulServer#setCurrentService(java.lang.String)
     */
    public boolean setCurrentService(String service) throws ServerException, SecurityException {
        this.currentService = service;
        return true;
    }

    /* (non-Javadoc)
     * @see com.tellaria.arch.server.StatefulServer#getCurrentService()
     */
    public String getCurrentService() throws ServerException {
        return currentService;
    }

    /* (non-Javadoc)
     * @see com.tellaria.arch.server.StatefulServer#initialize(java.util.Map)
     */
    public void initialize(Map properties) throws ServerException {
        try {
            // The key string must match exactly the one put by createStatefulServer and
            // createServiceServer. A missing environment makes env.getLogger() throw
            // NullPointerException, which is not wrapped in ServerException.
            env = (ApplicationEnvironment) properties.get("server.evironment.key");
            logger = env.getLogger();
            // Every call to initialize replaces the user context with a new empty one.
            userContext = new DefaultUserContext();
        } catch (ResourceException e) {
            throw new ServerException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.tellaria.arch.server.StatefulServer#validateIdentity(java.lang.String, java.lang.String)
     */
    public Object validateIdentity(String userName, String password) throws ServerException, SecurityException {
        return null;
    }

    /* (non-Javadoc)
     * @see com.tellaria.arch.server.StatefulServer#validateIdentity(java.lang.String, java.lang.String, javax.security.auth.Subject)
     */
    public Object validateIdentity(String userName, String password, Subject subject) throws ServerException, SecurityException {
        return null;
    }

    /* (non-Javadoc)
     * @see com.tellaria.arch.server.StatefulServer#cleanup(java.lang.Object)
     */
    public boolean cleanup(Object sessionId) throws ServerException {
        // Drops whatever server is registered under sessionId from the shared registry, then
        // clears this instance's own state. Returns true in every case.
        serviceServers.clear();
        statefulServers.remove(sessionId);
        sessionContext.clear();
        requestContext.clear();
        accessControl = null;
        return true;
    }

    /**
     * Not supported; cleanup(Object) has to be used instead.
     */
    public boolean cleanup() throws ServerException {
        // The no-argument form always throws, so callers must pass the session id.
        throw new ServerException("Wrong use of method, use cleanUp(sessionid)");
    }

    /**
     * This creates a new StatefulServer for a given sessionId and initializes it.
     * @param sessionId Session identifier of the client.
     * @return StatefulServer to be used with in the session.
     * @exception ServerException Error in creating the StatefulServer.
     */
    protected StatefulServer createStatefulServer(Object sessionId) throws ServerException {       
        try {
            Map properties = new HashMap(2);
            properties.put("server.evironment.key", env);
            // Uses the runtime class, so a subclass creates servers of its own type. That class
            // needs an accessible no-argument constructor. The new server gets this instance's
            // environment.
            StatefulServer server = (StatefulServer) this.getClass().newInstance();
            server.initialize(properties);
            // Registered only after initialize succeeds, so a failed initialize leaves no entry
            // behind.
            statefulServers.put(sessionId, server);
            return server;
        } catch(Exception e) {
            throw new ServerException("Unable to load StatefulServer :" + e.getMessage(), e);
        }
    }
    
    /**
     * This method returns the stateful server for a session described by the
     * sessionId. If there is no Stateful server created, null is returned.
     * 
     * @param sessionId The identifier for the session.
     * @return StatefulServer control for the session.
     * @exception ServerException Failure in providing a stateful server.
     */
    public StatefulServer getStatefulServer(Object sessionId) throws ServerException {
        return getStatefulServer(sessionId, false);
    }  
    /**
     * This method returns the Stateful server for a session described by the
     * sessionId. If there is no Stateful server created, this method creates one
     * if create flag is set to true. 
     * @param sessionId The identifier for the session.
     * @param create create a StatefulServer if no instance available.
     * @return StatefulServer control for the session.
     * @exception ServerException Failure in providing a stateful server.
     * 
     */
    public StatefulServer getStatefulServer(Object sessionId, boolean create) throws ServerException {
        // Holding the map's lock across lookup and creation means concurrent callers with the same
        // sessionId get the same server. The put inside createStatefulServer re-enters this same
        // monitor.
        synchronized (statefulServers) {
            StatefulServer server = (StatefulServer)statefulServers.get(sessionId);
            if (server == null && create) {
                server = createStatefulServer(sessionId);
            }
            return server;
        }
    }
    
    /**
     * This method creates a new ServiceServer for a given service name and
     * initializes it. This StatefulServer is also associated
     * with the ServiceServer.
     * @param serviceName Name of the service.
     * @return ServiceServer to be used with in the service.
     * @exception ServerException Error in creating the ServiceServer.
     */
    public ServiceServer createServiceServer(String serviceName) throws ServerException {
        String className = getServiceServerClassName(serviceName);

        try {
            final Map properties = new HashMap(2);
            // The service server gets this stateful server as a back reference, so it can reach
            // session state and the remembered objects.
            properties.put("server.statefulserver.key", this); 
            properties.put("server.evironment.key", env);      
            // A null class name makes Class.forName throw NullPointerException, which is caught
            // below and reported with "(null)" in the message.
            Class serverClass = Class.forName(className);
            ServiceServer server = (ServiceServer) serverClass.newInstance();
            server.initialize(properties);
            // Called directly, this always builds a new instance and replaces any cached one.
            // getServiceServer(name, true) only creates one when none is cached.
            serviceServers.put(serviceName, server);
            return server;
        } catch(Exception e) {
            throw new ServerException("Unable to load Service Server:(" + className + "):"
                    + e.getMessage(), e);
        }
    }
    /**
     *
     * This method returns a Service server for a given service. If the Service
     * server is not available, this method returns a null.
     * 
     * @return ServiceServer returns a Service server of a given service name.
     * @exception ServerException Failure in providing the service server.
     */
    public ServiceServer getServiceServer(String serverName) throws ServerException {
        return getServiceServer(serverName, false);
    }  
    /**
     * This method returns a Service server for a given service. If the Service
     * server is not available, this creates one and initializes the same if
     * create flag is set to true. 
     *
     * @return ServiceServer returns a Service server of a given service name.
     * @exception ServerException Failure in creating the service server.
     */
    public ServiceServer getServiceServer(String serviceName, boolean create) throws ServerException {
        ServiceServer server = (ServiceServer) serviceServers.get(serviceName);
        if (server == null && create) {
            server = createServiceServer(serviceName);
        }
        return server;
    }
    /**
     * This method returns the service server class name for a given service.
     * By default, this method fetches the class name from the environment.
     * However, a subclass may override the method 
     * for enhancing the behavior.
     * @param serviceName Service name.
     * @return String name of the service server class name.
     */
    protected String getServiceServerClassName(String serviceName) {
        return env.getServerClassName(serviceName);
    }
    
    /**
     * Sets an object to a given scope or context using a unique key. Later, the 
     * object can be retrieved from the scope using the same key. The remembered
     * object will be available in the scope until cleared.
     * 
     * @param scope Context or Scope of reference: 1 for the session, 2 for the
     * request.
     * @param name Unique name to associate the object for the duration of the
     * scope.
     * @param object Object to be remembered.
     * @return Object returns the former object associated with this key in the 
     * scope or null if there was none.
     * @exception ServerException Invalid scope.
     */
    public Object remember(int scope, String name, Object object) throws ServerException {
        // Any scope other than session or request throws here, while getRemembered returns null
        // and forget and forgetAll do nothing.
        switch(scope) {
            case SessionScope:
                return sessionContext.put(name, object);
            case RequestScope:
                return requestContext.put(name, object);
            default:
                throw new ServerException("Invalid Scope identification.");
        }
    }


    /**
     * Retrieves an object from the scope or context matching the unique key.
     * 
     * @param scope Context or Scope of reference: 1 for the session, 2 for the
     * request.
     * @param name Name of the key 
     * @return Object Object mapped to the key in the scope or NULL if it does not 
     * exist or scope or context is unknown. 
     */
    public Object getRemembered(int scope, String name) {
        switch(scope) {
            case SessionScope:
                return sessionContext.get(name);
            case RequestScope:
                return requestContext.get(name);
            default:
                return null;
        }
    }

    /**
     * Retrieves an object from the request scope or context if exists. If the 
     * object was not mapped for the same in the request scope or context, the
     * session scope or context is searched.
     * 
     * @param name Name of the key 
     * @return Object Object mapped to the key in the scope or NULL if it does not 
     * exist. 
     */
    public Object getRemembered(String name) {
        // Request scope shadows session scope. A key mapped to null in request scope counts as
        // absent: request "x" to null with session "x" to "a" gives "a".
        Object value = requestContext.get(name);
        if (value == null) value = sessionContext.get(name);
        return value;
    }

    /**
     * Removes an object from the scope or context matching the unique key. This
     * method should be called when the reference of the object no longer is in 
     * the stack. 
     * @param scope Context or Scope of reference: 1 for the session, 2 for the
     * request.
     * @param name Name of the key 
     * @param object Object to be forgotten
     */
    public void forget(int scope, String name, Object object) {
        // The object argument is not consulted; removal is by name only. An unknown scope is
        // ignored.
        switch(scope) {
            case SessionScope:
                sessionContext.remove(name);
                break;
            case RequestScope:
                requestContext.remove(name);
                    break;
        }
    }
    /**
     * Clears all objects from the scope or context. This method should be called 
     * when the reference of the object no longer is in the stack or the usage of 
     * objects in a stateful scope has ended.
     * @param scope Context or Scope of reference: 1 for the session, 2 for the
     * request.
     */
    public void forgetAll(int scope) {
        switch(scope) {
            case SessionScope:
                sessionContext.clear();
                break;
            case RequestScope:
                requestContext.clear();
                break;
        }
    }

    public AccessControl getAccessControl() throws ServerException {
        // Throws until setAccessControl is called. Cleanup resets the field to null, so this
        // throws again after cleanup.
        if (accessControl == null) {
            throw new ServerException("AccessControl is not defined.");
        }
        return accessControl;
    }
    public void setAccessControl(AccessControl accessControl) {
        this.accessControl = accessControl;       
    }

    public UserContext getUserContext() {
        return userContext;
        
    }

}
