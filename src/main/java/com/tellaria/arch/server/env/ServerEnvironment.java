/*
 * Application environment that also exposes the DAO service and the resource pool service used for
 * data access and pooled resources.
 */
package com.tellaria.arch.server.env;

import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.env.service.DAOService;
import com.tellaria.arch.server.env.service.ResourcePoolService;

public interface ServerEnvironment extends ApplicationEnvironment {

    public  DAOService getDAOService()
            throws ResourceException;

    public ResourcePoolService getResourcePoolService()
            throws ResourceException;

}
