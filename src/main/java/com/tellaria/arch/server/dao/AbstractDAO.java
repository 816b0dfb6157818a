/*
 * Base for factory-built DAOs that takes the environment and its logger from the subclass on
 * initialization, then loads the DAO's query structure once. Loading goes through subclass hooks
 * in order. getResourceInfo locates the resource, getResourceContent loads it and
 * createConfiguration parses it. The resulting DAOStructureInfo then yields the DAOStructure.
 * Failures surface as RuntimeException prefixed with FACTORY_INITIALIZATION_ERROR.
 */
package com.tellaria.arch.server.dao;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.FactoryObject;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.dao.config.DAOStructureInfo;
import com.tellaria.arch.server.env.ServerEnvironment;
import com.tellaria.arch.service.logging.Logger;

public abstract class AbstractDAO implements DAO, FactoryObject {

    protected static final String  FACTORY_INITIALIZATION_ERROR = "Unable to Initialize the factory object. Error: ";

    protected DAOStructure         daoStructure;

    protected ServerEnvironment    env                         = null;

    protected Logger               logger;

    protected DAOReader            reader                      = null;

    /**
     * The obj argument is not used, and a daoStructure assigned beforehand is kept, so no reading
     * happens in that case.
     */
    public void initializeObject(Object obj) {

        try {

            env = getEnvironment();
            logger = env.getLogger();
            if (daoStructure == null)
                daoStructure = readDAOStructure();
        }
        catch (Throwable e) {
            throw new RuntimeException(FACTORY_INITIALIZATION_ERROR + e.getMessage(), e);
        }
    }

    protected synchronized DAOStructure readDAOStructure() {

        try {

            Object resourceInfo = getResourceInfo();

            // No resource means no structure: returns null rather than failing.
            if (resourceInfo == null)
                return null;

            Object resourceContent = getResourceContent(resourceInfo);
            Configuration config = createConfiguration();

            config.initialize(resourceContent);

            // Requires createConfiguration to produce a configuration whose info implements
            // DAOStructureInfo; otherwise the ClassCastException is wrapped like any other error.
            DAOStructureInfo configInfo = (DAOStructureInfo) config.getConfigInfo();

            return configInfo.getDAOStructure();
        }
        catch (Throwable e) {
            throw new RuntimeException(FACTORY_INITIALIZATION_ERROR + e.getMessage(), e);
        }
    }

    public void cleanup() {

        // reader starts null, so cleanup does nothing unless a subclass sets it.
        if (reader != null)
            reader.cleanUp(this);
    }

    protected abstract Configuration createConfiguration();

    protected byte getResourceType() {

        return 0; // Default: XML
    }

    protected abstract ServerEnvironment getEnvironment() throws ResourceException;

    protected abstract Object getResourceInfo();

    protected abstract Object getResourceContent(Object resourceInfo);
}
