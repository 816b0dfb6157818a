package com.tellaria.arch.server.manager;

import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.ServiceServer;
import com.tellaria.arch.server.StatelessServer;
import com.tellaria.arch.service.acl.AccessControl;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * DefaultStatelessServer is the default class that initializes and cleans up
 * certain objects that are required for the same. This class provides
 * management of service servers and request context objects.
 * 
 * @see com.tellaria.arch.server.StatelessServer
 */
public class DefaultStatelessServer implements StatelessServer {
    public static final String LogSourceClass = DefaultStatelessServer.class.getName();
    /**
     * Per-instance caches with no shared registry. They live until cleanup is called.
     */
    protected Map serviceServers = new HashMap(3);
    protected Map requestContext = new HashMap(5);
    protected String currentService;
    protected Logger logger;
    protected AccessControl accessControl;
    protected ApplicationEnvironment env;
    
    /**
     * @see com.tellaria.arch.server.StatelessServer:initialize
     */
    public void initialize(final Map properties) throws ServerException {
        try {
            // The key must match the one the creating code puts. If no environment is supplied,
            // env.getLogger() throws NullPointerException, which is not wrapped.
            env = (ApplicationEnvironment) properties.get("server.evironment.key");
            logger = env.getLogger();
        } catch (ResourceException e) {
            throw new ServerException(e);
        }
    }

    /**
     * This method returns a Service server for a given service. If the Service
     * server is not available, a null value is returned.
     * 
     * @param serverName
     *            Name of the server.
     * @return ServiceServer returns a Service server of a given service name.
     * @exception ServerException
     *                Failure in context lookup.
     */
    public ServiceServer getServiceServer(final String serverName) throws ServerException {
        return getServiceServer(serverName, false);
    }

    /**
     * This method returns a Service server for a given service. If the Service
     * server is not available, a new server is created if create is true;
     * otherwise, a null value is returned.
     * 
     * @param serverName
     *            Name of the server.
     * @param create
     *            Flag to indicate if a new server instance is required.
     * @return ServiceServer returns a Service server of a given service name.
     * @exception ServerException
     *                Failure in context lookup.
     */
    public ServiceServer getServiceServer(final String serverName, final boolean create) throws ServerException {
        final String LogSourceMethod = "getServiceServer(String, boolean) >> ";
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(LogSourceClass, LogSourceMethod, "getServiceServer(String, boolean) >>  starts..");
        }
        ServiceServer server = (ServiceServer) serviceServers.get(serverName);
        // A server is created only when none is cached. createServiceServer called directly always
        // replaces the cached entry.
        if (server == null && create) {
            server = createServiceServer(serverName); 
        }
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(LogSourceClass, LogSourceMethod, "getServiceServer(String, boolean) >>  ends..");
        }
        return server;
    }
    
    /**
     * This method creates and initializes a Service server for a given service.
     * 
     * @param serviceName
     *            Name of the service.
     * @return ServiceServer returns a Service server of a given service name.
     */
    protected ServiceServer createServiceServer(String serviceName) throws ServerException {  
        String LogSourceMethod = "createServiceServer(String) >> ";
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(LogSourceClass, LogSourceMethod, "createServiceServer(String) >>  starts..");
        }
        String className = getServiceServerClassName(serviceName);
        // A missing class name fails here with the service name in the message, before any
        // reflection is attempted.
        if (className == null)
            throw new ServerException("Server class name not available for :" + serviceName);
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(LogSourceClass, LogSourceMethod, "Class name --> " + className);
        }
        try {
            Class serverClass = Class.forName(className);
            // The class needs an accessible no-argument constructor. Its properties carry only the
            // environment, with no reference back to this server.
            ServiceServer server = (ServiceServer) serverClass.newInstance();
            Map properties = new HashMap(2);
            properties.put("server.evironment.key", env);
            server.initialize(properties);
            // Cached only after initialize succeeds, so a failed initialize leaves the cache
            // unchanged.
            serviceServers.put(serviceName, server);
            return server;
        } catch (Exception e) {
            // Logged at SEVERE before wrapping, so the failure reaches the log whatever the caller
            // does with the exception.
            logger.severe(LogSourceClass, LogSourceMethod, e);
            throw new ServerException("Unable to load service server(" + serviceName + "," + className + "):"
                    + e.getMessage(), e);
        } finally {
            // Being in finally, the end trace is written on both success and failure.
            if (logger.isLoggable(Level.FINEST)) {
                logger.finest(LogSourceClass, LogSourceMethod, "createServiceServer(String) >>  ends..");
            }
        }
    }

    /**
     * This method returns the service server class name for a given service.
     * This class uses the ApplicationEnvironment to get the class name for a 
     * given service named. The class may override the same to return the class
     * name based on other environment information.
     * @param serviceName Service name.
     * @return String name of the service server class name.
     */
    protected String getServiceServerClassName(String serviceName) {
        return env.getServerClassName(serviceName);
    }

    /**
     * Sets the current service associated with this StatelessServer for the
     * duration of this server.
     * 
     * @param service
     *            Name of the service
     * @return boolean Always returns true.
     * @exception ServerException
     *                Failure in processing on server-side.
     * @exception SecurityException
     *                Failure in determining security context.
     */
    public boolean setCurrentService(String service) throws ServerException, SecurityException {
        currentService = service;
        return true;
    }

    /**
     * Returns the current service set for this stateless server.
     * 
     * @return string Name of the service.
     * @exception ServerException
     *                Failure in processing on server-side.
     */
    public String getCurrentService() throws ServerException {
        return currentService;
    }

    /**
     * Sets an object to the request context using a unique key. Later, the 
     * object can be retrieved using the same key. The remembered object will be
     * available until cleared.
     * 
     * @param name
     *            Unique name to associate the object for the duration of the
     *            scope.
     * @param object
     *            Object to be remembered.
     * @return Object returns the former object associated with this key or
     * null if there was none.
     */
    public Object remember(String name, Object object) throws ServerException {
        // A null value is stored as a mapping, and getRemembered then returns null exactly as for
        // an absent key.
        return requestContext.put(name, object);
    }

    /**
     * Retrieves an object from the request context matching the unique key.
     * 
     * @param name
     *            Name of the key
     * @return Object Object mapped to the key or NULL if it does
     *         not exist.
     */
    public Object getRemembered(String name) throws ServerException {
        return requestContext.get(name);
    }

    /**
     * Removes an object from the request context matching the unique key. This
     * method should be called when the reference of the object no longer is in
     * the stack.
     * 
     * @param name
     *            Name of the key
     * @param object
     *            Object to be forgotten
     */
    public void forget(String name, Object object) throws ServerException {
        // The object argument is not consulted; removal is by name only.
        requestContext.remove(name);
    }

    /**
     * Clears all objects from the request context. This method should be called
     * when the reference of the object no longer is in the stack.
     */
    public void forgetAll() throws ServerException {
        requestContext.clear();
    }

    /**
     * Clears the service servers and the request context and drops the
     * access control.
     * 
     * @see com.tellaria.arch.server.StatelessServer#cleanup()
     */
    public boolean cleanup() throws ServerException {
        // currentService is left as it was; only the caches and the access control are reset.
        serviceServers.clear();
        requestContext.clear();
        accessControl = null;
        return true;
    }
}
