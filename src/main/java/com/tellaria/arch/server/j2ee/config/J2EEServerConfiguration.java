/*
 * Marker interface adding nothing to ServerConfiguration for J2EE server configurations.
 */
package com.tellaria.arch.server.j2ee.config;

import com.tellaria.arch.server.config.ServerConfiguration;

public interface J2EEServerConfiguration extends ServerConfiguration {
}
