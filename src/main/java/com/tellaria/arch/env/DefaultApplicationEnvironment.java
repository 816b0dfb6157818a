/*
 * Concrete application environment whose factory methods each build a default service from its
 * Configuration and return it initialized. A process-wide instance is built lazily through a
 * double-checked singleton. Module environments are instantiated reflectively per module
 * configuration, linked to this environment as parent and then initialized. The stateful and
 * stateless servers are created on first request from class names read from properties, falling
 * back to built-in defaults. They receive this environment in their initialization map.
 */
package com.tellaria.arch.env;

import com.tellaria.arch.config.ApplicationConfiguration;
import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.config.DefaultApplicationConfiguration;
import com.tellaria.arch.env.service.DefaultExceptionHandlerService;
import com.tellaria.arch.env.service.DefaultLicenseService;
import com.tellaria.arch.env.service.DefaultLocalService;
import com.tellaria.arch.env.service.DefaultLoggerService;
import com.tellaria.arch.env.service.DefaultMessageService;
import com.tellaria.arch.env.service.DefaultNotificationService;
import com.tellaria.arch.env.service.DefaultPreferenceService;
import com.tellaria.arch.env.service.DefaultServerInterfaceService;
import com.tellaria.arch.env.service.ExceptionHandlerService;
import com.tellaria.arch.env.service.LicenseService;
import com.tellaria.arch.env.service.LocalService;
import com.tellaria.arch.env.service.LoggerService;
import com.tellaria.arch.env.service.MessageService;
import com.tellaria.arch.env.service.NotificationService;
import com.tellaria.arch.env.service.PreferenceService;
import com.tellaria.arch.env.service.ServerInterfaceService;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.server.StatelessServer;
import com.tellaria.arch.service.authenticate.Authenticator;
import com.tellaria.arch.service.encrypt.Encryptor;
import com.tellaria.arch.service.print.Printer;
import com.tellaria.arch.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

public class DefaultApplicationEnvironment extends AbstractApplicationEnvironment {

    public static final String StatefulServer       = "server.stateful";
    public static final String StatelessServer      = "server.stateless";
    protected static final String DefaultStatefulServer  =
        "com.tellaria.arch.server.manager.DefaultStatefulServer";
    protected static final String DefaultStatelessServer =
        "com.tellaria.arch.server.manager.DefaultStatelessServer";

    /**
     * Volatile so the unsynchronized check in getSingleton sees the reference only after it is
     * fully assigned. It is set only after initialize() returns, so a failed initialization leaves
     * it null and a later call retries.
     */
    static public volatile Environment singleton = null;

    /**
     * Fast path without locking; createSingleton repeats the null check under the class lock so
     * two racing callers build only one instance.
     */
    static public Environment getSingleton () throws ResourceException{
        if (singleton != null) return singleton;

        synchronized (DefaultApplicationEnvironment.class) {
            return createSingleton();
        }
    }
    protected static Environment createSingleton () throws ResourceException {
        if (singleton != null) return singleton;

        Environment environment = new DefaultApplicationEnvironment();
        environment.initialize();
        singleton = environment;
        return singleton;
    }

    protected DefaultApplicationEnvironment() throws ResourceException { }
    protected DefaultApplicationEnvironment(Configuration configObj) throws ResourceException {
        super(configObj);
    }

    public Configuration createConfiguration() {
        return new DefaultApplicationConfiguration();
    }

    protected LoggerService createLoggerService(Configuration logCfg) throws ResourceException {
        LoggerService logService = new DefaultLoggerService();
        logService.initialize(logCfg);
        return logService;
    }

    protected ExceptionHandlerService createExceptionHandler(Configuration ehCfg) throws ResourceException {
        ExceptionHandlerService ehService = new DefaultExceptionHandlerService();
        // The logger and message factory are fetched from this environment before initialize, so
        // they must be obtainable by the time this factory runs.
        ehService.setLogger(getLogger());
        ehService.setMessageFactory(getMessageFactory());
        ehService.initialize(ehCfg);
        return ehService;
    }

    protected MessageService createMessageService(Configuration msgCfg) throws ResourceException {
        MessageService messageService = new DefaultMessageService();
        // The message service is initialized with the environment's current local held in
        // envLocal.
        messageService.initialize(msgCfg, envLocal);
        return messageService;
    }

    protected LocalService createLocalService(Configuration localeCfg) throws ResourceException {
        LocalService localService = new DefaultLocalService();
        // The parent link is set before initialize, so initialization already runs with the
        // parent's local service in place.
        if (parentEnv != null) { //If local service is child, need to act according to the parent service.
            localService.setParent (parentEnv.getLocalService());
        }
        localService.initialize(localeCfg);
        return localService;
    }

    protected PreferenceService createPreferenceService(Configuration prefsCfg) throws ResourceException{
        PreferenceService prefService = new DefaultPreferenceService();
        prefService.initialize(prefsCfg);
        return prefService;
    }


    protected LicenseService createLicenseService(Configuration licCfg) throws ResourceException {
        LicenseService licService = new DefaultLicenseService();
        licService.initialize(licCfg);
        return licService;
    }

    protected ServerInterfaceService createServerInterfaceService(Configuration siCfg) throws ResourceException {
        // The cast requires an ApplicationConfiguration; any other Configuration type throws
        // ClassCastException. Only the server-interface sub-configuration is passed to the
        // service.
        Configuration siConfig = ((ApplicationConfiguration)siCfg).getServerInterfaceConfig();
        ServerInterfaceService  service = new DefaultServerInterfaceService();
        service.initialize(siConfig);
        return service;
    }

    protected NotificationService createNotificationService (Configuration configObj)
        throws ResourceException {

        // Same cast rule as above; only the notification sub-configuration reaches the service.
        Configuration siConfig = ((ApplicationConfiguration)configObj).getNotificationConfig();
        NotificationService  service = new DefaultNotificationService();
        service.initialize(siConfig);
        return service;
    }



    /*
     * Creates Environments based on the moduleSets for the current
     * environment.
     */
    protected Map createModuleEnvironments(Configuration configInfo) throws ResourceException {

        // Each value in this map must be an ApplicationConfiguration, or the cast inside the loop
        // fails.
        Map moduleConfigs = ((ApplicationConfiguration)configInfo).getModuleConfig();

        String[] keys = MapUtil.getKeysArray(moduleConfigs);
        Map modulesMap = new HashMap (keys.length);

        ApplicationConfiguration config;
        ApplicationEnvironment modEnv;
        for (int i = 0; i < keys.length; i++) {
        //Create Each Module Set based on the Configuration
            config = (ApplicationConfiguration)moduleConfigs.get(keys[i]);
            modEnv = createNewModuleEnvironment(config);
            // The parent is linked before initialize(config), so the module's own service creation
            // runs with its parent available.
            modEnv.setParentEnvironment(this);
            modEnv.initialize(config);
            // Stored under the module's own getName(), not the configuration key. Two modules
            // reporting the same name leave only the later one in the map.
            modulesMap.put(modEnv.getName(), modEnv);
        }
        return modulesMap;
    }

    protected ApplicationEnvironment createNewModuleEnvironment(Configuration config)
                                                 throws ResourceException  {
        try {
            ApplicationConfiguration mConfig = (ApplicationConfiguration)config;
            String envClassName = mConfig.getEnvClassName();

            // With no class name configured, the module gets the same runtime class as this
            // environment, so a subclass produces subclass modules. Class-loading, instantiation
            // and cast failures are all caught below.
            ApplicationEnvironment ae =
                (ApplicationEnvironment) (envClassName == null ?
                                          getClass().newInstance() :
                                          Class.forName(envClassName).newInstance() );
            return ae;
        }

        catch (Throwable t) {
            // Any Throwable is wrapped, with the module's configuration text in the message.
            throw new ResourceException("Unable to create module environment for module :" + config.toString(), t);
        }
    }

    /**
     * Returns null for every key.
     */
    public Service getService(Object serviceName) {
        return null;
    }

  //Environmental Information
    protected String getAppHomeFromConfig() {
        return config.getApplicationHome();
    }

    public StatefulServer getStatefulServer(Object sessionId) throws ResourceException {
        // Looks up an existing per-session server without asking for one to be created.
        return getStatefulServer(sessionId, false);
    }

    public StatefulServer getStatefulServer (Object sessionId, boolean create) throws ResourceException {
        try {

            // Double-checked creation guarded by the class lock. That lock is shared by every
            // instance of this class, including module environments.
            if (statefulServer == null) {
                synchronized (DefaultApplicationEnvironment.class) {
                    if (statefulServer == null) createStatefulServer();
                }
            }

            // The shared server hands out the per-session server. The environment is set on each
            // lookup, and a null result is returned unchanged.
            StatefulServer ss = statefulServer.getStatefulServer (sessionId, create);
            if (ss != null) ss.setEnvironment(this);
            return ss;
        } catch (Exception e) {
            throw new ResourceException(
                "Unable to initialize the statefull server for the session ID :" + sessionId,
                e
            );
        }
    }

    /**
     * Each call builds a new server and replaces the field; only the null checks in
     * getStatefulServer keep creation to once.
     */
    public final synchronized StatefulServer createStatefulServer () throws ResourceException {
        try {
            Map properties = new HashMap (2);
            // The server reads its owning environment from this map key, spelled exactly as
            // written.
            properties.put("server.evironment.key", this);

            // The property "server.stateful" overrides the class name; otherwise the built-in
            // default class is used. A class that is not a StatefulServer fails the cast and is
            // wrapped below.
            String className = (String)getProperty (StatefulServer, DefaultStatefulServer);
            Class<?> clazz = Class.forName(className);

            StatefulServer server = (StatefulServer)clazz.newInstance();
            //Environment is set within getStatefulServer method
            server.initialize(properties);
            // Assigned only after initialize succeeds, so a failed initialization leaves the field
            // null and the next request retries.
            statefulServer = server;
            return statefulServer;
        } catch (Exception e) {
            throw new ResourceException("Unable to create the statefull server", e);
        }
    }

    public StatelessServer getStatelessServer() throws ResourceException {
        try {
            // Same double-checked pattern as the stateful server, also locking on the class.
            if (statelessServer == null) {
                synchronized (DefaultApplicationEnvironment.class) {
                    if (statelessServer == null) createStatelessServer();
                }
            }

            return statelessServer;
        } catch (Exception e) {
            throw new ResourceException(
                "Unable to initialize the stateless server",
                e
            );
        }
    }

    protected final synchronized StatelessServer createStatelessServer () throws ResourceException {
        try {
            Map properties = new HashMap (2);
            properties.put("server.evironment.key", this);

            // The property "server.stateless" overrides the class name; otherwise the built-in
            // default is loaded.
            String className = (String)getProperty (StatelessServer, DefaultStatelessServer);
            Class<?> clazz = Class.forName(className);
            StatelessServer server = (StatelessServer)clazz.newInstance();
            server.initialize(properties);
            // Set only after a successful initialize, so a failure leaves the field null for a
            // retry.
            statelessServer = server;
            return statelessServer;
        } catch (Exception e) {
            throw new ResourceException("Unable to create the stateless server", e);
        }
    }

  //Environmental Information
  //Default do-nothing implementations for the environmental services
    public Encryptor getEncrypter()        { return null; }
    public Printer  getPrinter(Object key) { return null; }
    public Authenticator getAuthenticator(){ return null; }
}
