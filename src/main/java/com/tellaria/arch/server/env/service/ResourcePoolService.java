/*
 * Service that lends resources from pools identified by name, optionally for a request object,
 * takes them back by name, and receives the server environment it runs in.
 */
package com.tellaria.arch.server.env.service;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.env.ServerEnvironment;

public interface ResourcePoolService extends Service {

    public Object getResource(String service) throws ResourceException;

    public Object getResource(String service, Object param) throws ResourceException;

    public void releaseResource(String service, Object resource);

    public void setEnvironment(ServerEnvironment env);
}
