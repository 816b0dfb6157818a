/*
 * Application configuration that additionally exposes ready-built DAO and resource-pool
 * Configuration objects.
 */
package com.tellaria.arch.server.config;

import com.tellaria.arch.config.ApplicationConfiguration;
import com.tellaria.arch.config.Configuration;

public interface ServerConfiguration extends ApplicationConfiguration {

    Configuration getDAOConfig();

    Configuration getResourcePoolConfig();
}
