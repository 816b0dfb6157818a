/*
 * Serves pooled resources looked up by pool name. setEnvironment must be called before initialize,
 * because each pool manager is initialized with the stored environment.
 */
package com.tellaria.arch.server.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.env.ServerEnvironment;
import com.tellaria.arch.service.resourcepool.ReaperThread;
import com.tellaria.arch.service.resourcepool.ResourcePool;
import com.tellaria.arch.service.resourcepool.ResourcePoolReaper;
import com.tellaria.arch.service.resourcepool.config.ResourcePoolInfo;
import com.tellaria.arch.service.resourcepool.config.ResourcePoolObject;
import com.tellaria.arch.service.resourcepool.manager.ResourcePoolManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * Creates one resource pool per configured entry during initialization,
 * keeps the pools by name and starts a reaper thread over them.
 * Resources are obtained from and released to the named pool.
 *
 */

public class DefaultResourcePoolService implements ResourcePoolService {

    /**
     * Maps each configured pool's name to its ResourcePool and is filled only during initialize.
     */
    protected Map serviceInstances = new HashMap(2);
    protected ServerEnvironment env = null;

    /**
     * Throws ResourceException naming the pool when nothing is registered under that name;
     * otherwise the pool supplies the resource.
     */
    public Object getResource(String service) throws ResourceException {

        ResourcePool resPool = (ResourcePool) serviceInstances.get(service);

        if ( resPool == null ) {

            throw new ResourceException("ResourcePool service '" + service + "' not available in the pool");
        }

        return resPool.getResource();
    }

    /**
     * Does the same lookup as getResource(String) and passes the request object on to the pool.
     */
    public Object getResource(String service, Object resReq) throws ResourceException {

        ResourcePool resPool = (ResourcePool) serviceInstances.get(service);

        if ( resPool == null ) {

            throw new ResourceException("ResourcePool service not available in the pool");
        }

        return resPool.getResource(resReq);
    }

    public void releaseResource(String service, Object resourceObj) {

        ResourcePool resPool = (ResourcePool) serviceInstances.get(service);

        resPool.releaseResource(resourceObj);
    }

    public void initialize(Configuration config) throws ResourceException {

        // The configuration's info must be a ResourcePoolInfo. Its map is iterated by key, but
        // each pool is registered under the entry's own name field.
        ResourcePoolInfo resConfig  = (ResourcePoolInfo)config.getConfigInfo();
        Map              configMap  = resConfig.getResourcePoolObjects();

        // With no entries, no pool is registered and no reaper thread is started.
        if ( configMap == null || configMap.size() == 0 ) return;

        ResourcePoolReaper reaper = new ResourcePoolReaper();

        reaper.setReaperTime(resConfig.getReaperTime());

        String             key;
        Iterator           it   = configMap.keySet().iterator();
        ResourcePoolObject resPoolObject = null;

        while ( it.hasNext() ) {

            key     = (String) it.next();
            resPoolObject   = (ResourcePoolObject) configMap.get(key);

            // instantiate the configured manager class
            ResourcePoolManager resourcePoolManager = (ResourcePoolManager) createInstance(resPoolObject.managerClassName);

            // The manager receives its configuration entry and the environment given through
            // setEnvironment.
            resourcePoolManager.initialize(resPoolObject, env);

            ResourcePool resourcePool = new ResourcePool(resourcePoolManager);

            resourcePool.setResourcePool(resourcePool);

            // Two entries with the same name leave only the pool put last reachable by name,
            // although the reaper holds both.
            serviceInstances.put(resPoolObject.name, resourcePool);

            reaper.addResourcePool(resourcePool);
        }

        // One reaper thread covers every pool built in this call and starts only after all of them
        // exist. If creating any manager throws, the pools already built stay registered but no
        // thread is started.
        ReaperThread reaperThread = new ReaperThread(reaper);

        reaperThread.start();
    }

    public void setEnvironment(ServerEnvironment env) {

        this.env = env;
    }

    /**
     * Loads the class by name and calls its no-argument constructor; any exception, such as a
     * missing class or constructor, is wrapped in ResourceException.
     */
    protected Object createInstance(String name) throws ResourceException {

        try {
            Class clazz = Class.forName(name);

            return clazz.newInstance();

        } catch (Exception e) {
            throw new ResourceException(e);
        }
    }
}
