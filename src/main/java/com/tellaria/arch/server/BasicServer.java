/*
 * Lifecycle shared by servers: initialize from a property map, later cleanup.
 */
package com.tellaria.arch.server;

import java.util.Map;

public interface BasicServer {

    public static final String LoggerSubsystem = "arch.server";

    public void initialize(Map properties) throws ServerException;

    public boolean cleanup() throws ServerException;
}
