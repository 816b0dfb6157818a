package com.tellaria.arch.server;

/**
 * Interface for ServiceServer that Provides interface for
 *        plugging in different Service Servers. 
 */
public interface ServiceServer extends BasicServer {

    /**
     * Returns the Name of this Service created for
     * @exception ServerException raised any errors occurred.
     * @return Service name
     */
    public String getServiceName() throws ServerException;

    /**
     * Returns the StatefulServer associated with this ServiceServer
     */
    public StatefulServer getStatefulServer();
}
