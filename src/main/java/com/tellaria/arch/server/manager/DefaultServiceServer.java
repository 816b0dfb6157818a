/*
 * Caches component servers by name for one service, creating each on demand from a class name that
 * the environment supplies, and holds the StatefulServer handed in at initialization. Either
 * initialize() or initialize(Map) must run first: both resolve the environment before the logger,
 * and every lookup logs through that logger. getComponentServer checks the cache and, when asked
 * to create, loads the class, checks that it is a ComponentServer, instantiates it, initializes it
 * with this server's environment and caches it. The environment and logger rules repeat those of
 * AbstractServer without inheriting from it.
 */
package com.tellaria.arch.server.manager;

import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.env.DefaultApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ComponentServer;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.ServiceServer;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * DefaultServiceServer
 * This is default implementation of ServiceServer which
 * holds other Component servers.
 */
public class DefaultServiceServer implements ServiceServer {
    public static final String LogSourceClass = DefaultServiceServer.class.getName();
    /**
     * Keyed by each created server's getComponentName(), so a later getComponentServer(name) finds
     * it in the cache only when that name equals the one asked for.
     */
    protected Map servers = new HashMap(5);
    protected Logger logger;
    protected ApplicationEnvironment env;
    /**
     * Stays null when the no-argument initialize() is used.
     */
    protected StatefulServer statefulServer;
    /**
     * All initializations for this class should go here.
     */
    protected void initialize() {
        // The no-argument path takes the default environment and a logger derived from it, and
        // sets no stateful server.
        env = getEnvironment();
        logger = getLogger();
    }
    protected Logger getLogger() {
        return getLogger(null);
    }

    protected Logger getLogger(Map props) {
        Logger _logger = null;
        if (props != null) {
            _logger = (Logger) props.get("logger");
        }
        if (_logger != null) {
            return _logger;
        }
        if (env == null) {
            _logger = getDefaultLogger();
        } else {
            String subsystem = getSubsystem();
            _logger = subsystem == null ? env.getLogger() : env.getLogger().getChild(subsystem);
        }
        return _logger;
    }

    protected Logger getDefaultLogger() {
        boolean doConsoleOut = doConsoleOut();
        String subsystem = getSubsystem();
        return subsystem == null ? LoggerHelper.getDefaultLogger(doConsoleOut) : LoggerHelper.getDefaultLogger(subsystem, doConsoleOut);
    }

    protected String getSubsystem() {
        return "arch.server";
    }

    protected boolean doConsoleOut() {
        return false;
    }    

    public void initialize(Map props) throws ServerException {
        try {
            // props must be non-null because it is read before any check; the stateful server may
            // be null when its key is absent.
            statefulServer = (StatefulServer) props.get("server.statefulserver.key");
            // The environment comes before the logger, since getLogger(Map) reads env when the map
            // holds no logger.
            env = getEnvironment(props);
            logger = getLogger(props);
        } catch (ResourceException e) {
            throw new ServerException(e);
        }
    }
    protected ApplicationEnvironment getEnvironment() {
        return getEnvironment(null);
    }
    protected ApplicationEnvironment getEnvironment(Map props) {
        ApplicationEnvironment _env = null;
        if (props != null) {
            _env = (ApplicationEnvironment) props.get("server.evironment.key");
        }
        if (_env != null) {
            return _env;
        }
        _env = getDefaultEnvironment();
        return _env;
    }
    protected ApplicationEnvironment getDefaultEnvironment() {
        return (ApplicationEnvironment) DefaultApplicationEnvironment.getSingleton();
    }
    public String getServiceName() {
        return null;
    }
    /**
     * Drops every cached component server without calling their cleanup; later lookups with create
     * set build new instances.
     */
    public boolean cleanup() throws ServerException {
        servers.clear();
        return true;
    }
    public StatefulServer getStatefulServer() {
        return this.statefulServer;
    }
     /**
     * This method returns a component server of a given name. If the
     * component server is not available and the creation flag is set, the
     * corresponding server is created.
     * 
     * @return ComponentServer returns a component server of a given name.
     * @exception ServerException Failure in creating the component server.
     */
    protected ComponentServer getComponentServer(String name, boolean create) throws ServerException {
        final String LogSourceMethod = "getComponentServer(String name, boolean create)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + LogSourceMethod);
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + name);
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + create);
        }
        ComponentServer server = (ComponentServer) servers.get(name);
        // With create false, a cache miss returns null instead of throwing.
        if (server == null && create) {
            if (logger.isLoggable(Level.FINEST)) logger.finest(LogSourceClass, LogSourceMethod, "Creating new Server");
            server = createComponentServer(name);
        }
        if (logger.isLoggable(Level.FINEST)) logger.finest(LogSourceClass, LogSourceMethod, "<<" + server);
        return server;
    }

    private ComponentServer createComponentServer(String name) throws ServerException {
        final String LogSourceMethod = "getComponentServer(String name)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + LogSourceMethod);
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + name);
        }
        String className = getComponentServerClassName(name);
        if (className == null) {
            String errormesg = "Implementation class name not available for component server : " + name;
            logger.severe(LogSourceClass, LogSourceMethod, errormesg);
            throw new ServerException(errormesg);
        }
        try {
            Class implClass = Class.forName(className);
            // The type is checked before instantiation, so a class of the wrong type fails with a
            // clear message instead of a ClassCastException.
            if (!ComponentServer.class.isAssignableFrom(implClass)) throw new ServerException("Not a Component Server implementation :" + className);
            ComponentServer server = createComponentServer(implClass);
            if (logger.isLoggable(Level.FINEST)) logger.finest(LogSourceClass, LogSourceMethod, "<<" + server);
            return server;
        } catch(ServerException se) {
            throw se;
        } catch(Throwable t) {
            throw new ServerException(t);
        }
    }
    /**
     * Subclasses can override this to map names to classes another way; returning null makes
     * creation fail with a logged error.
     */
    protected String getComponentServerClassName(String serverName) {
        return env.getServerClassName(serverName);
    }

    private ComponentServer createComponentServer(Class implClass) throws ServerException {
        final String LogSourceMethod = "getComponentServer(Class)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + LogSourceMethod);
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + implClass);
        }
        try {
            // newInstance needs an accessible no-argument constructor.
            ComponentServer server = (ComponentServer) implClass.newInstance();
            Map properties = new HashMap(1);
            // The new component gets only this server's environment, under the key its
            // getEnvironment(Map) reads, so its logger comes from the same environment; it is not
            // given the stateful server.
            properties.put("server.evironment.key", this.env);
            server.initialize(properties);
            // The server is cached only after initialize succeeded, so a failed initialization
            // leaves nothing in the map.
            servers.put(server.getComponentName(), server);
            if (logger.isLoggable(Level.FINEST)) logger.finest(LogSourceClass, LogSourceMethod, "<< " + server);
            return server;
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }
}
