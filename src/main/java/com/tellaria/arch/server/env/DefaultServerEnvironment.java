/*
 * Builds the process-wide server environment. getSingleton creates one DefaultServerEnvironment
 * under a lock on a class object and initializes it before publishing it. Initialization runs the
 * base setup first and then builds the DAO service and the resource pool service from their
 * sections of the server configuration. The resource pool service receives this environment before
 * its own initialization, so its pool managers can reach it.
 */
package com.tellaria.arch.server.env;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.env.DefaultApplicationEnvironment;
import com.tellaria.arch.env.Environment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.config.DefaultServerConfiguration;
import com.tellaria.arch.server.config.ServerConfiguration;
import com.tellaria.arch.server.env.service.DAOService;
import com.tellaria.arch.server.env.service.DefaultDAOService;
import com.tellaria.arch.server.env.service.DefaultResourcePoolService;
import com.tellaria.arch.server.env.service.ResourcePoolService;

public class DefaultServerEnvironment extends DefaultApplicationEnvironment
                                      implements ServerEnvironment {

    protected DAOService         daoService;
    protected ResourcePoolService resPool;

    /**
     * Loaded by name on first use and then used as the monitor for singleton creation.
     */
    static private Class serverEnvironmentClass;

    static public Environment getSingleton()
            throws ResourceException {

        // Once the singleton exists, it is returned without taking the lock.
        if (singleton != null) return singleton;

        if (serverEnvironmentClass == null) {
            try {
                serverEnvironmentClass = Class.forName("com.tellaria.arch.server.env.DefaultServerEnvironment");

            } catch (ClassNotFoundException e) {

                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        synchronized (serverEnvironmentClass) {

            return createSingleton();
        }
    }

    static protected Environment createSingleton()
            throws ResourceException {
        // Checked again inside the lock, so a caller that waited on the monitor gets the instance
        // built by the first caller instead of creating another.
        if (singleton != null) return singleton;

        Environment environment = new DefaultServerEnvironment();

        environment.initialize();
        // Assigned only after initialize returns, so a failing initialize leaves singleton null
        // and a later call tries again.
        singleton = environment;

        return singleton;
    }

    public DefaultServerEnvironment() throws ResourceException {

    }

    public DefaultServerEnvironment(Configuration config) throws ResourceException {

        super(config);
    }

    public void initialize(Configuration config) throws ResourceException {

        // Runs before the services are built, and both service builders read the inherited config
        // field as a ServerConfiguration.
        super.initialize(config);

        // get the daoService for dao access
        daoService = createDAOService();

        // get the resPoolService for pooling up configured resources
        resPool = createResourcePool();
    }

    /**
     * The service builders below cast config to ServerConfiguration, so the configuration in use
     * must be of this type.
     */
    public Configuration createConfiguration() {
        return new DefaultServerConfiguration();
    }

    protected DAOService createDAOService() throws ResourceException {

        DAOService daoService = new DefaultDAOService();

        // The DAO service receives only the DAO section of the server configuration.
        daoService.initialize( ((ServerConfiguration)config).getDAOConfig() );

        return daoService;
    }

    protected ResourcePoolService createResourcePool () throws ResourceException {

        ResourcePoolService resPoolService = new DefaultResourcePoolService();

        // Set before initialize, because DefaultResourcePoolService.initialize passes the stored
        // environment to each pool manager.
        resPoolService.setEnvironment(this);

        resPoolService.initialize( ((ServerConfiguration)config).getResourcePoolConfig() );

        // return ResourcePoolService
        return resPoolService;
    }

    /**
     * Returns the service built in initialize(Configuration); the field is assigned nowhere else.
     */
    public DAOService getDAOService() throws ResourceException {
        return this.daoService;
    }

    public ResourcePoolService getResourcePoolService() throws ResourceException {
        return this.resPool;
    }

}
