/*
 * Server that can report its component name, or fail with ServerException.
 */
package com.tellaria.arch.server;

public interface ComponentServer extends BasicServer {

    public String getComponentName() throws ServerException;

}
