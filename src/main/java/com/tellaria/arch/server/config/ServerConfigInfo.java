/*
 * Configuration info that also exposes its DAO and resource-pool sections as separate ConfigInfo
 * objects.
 */
package com.tellaria.arch.server.config;

import com.tellaria.arch.config.ApplicationConfigInfo;
import com.tellaria.arch.config.ConfigInfo;

public interface ServerConfigInfo extends ApplicationConfigInfo {

    ConfigInfo getDAOInfo();

    ConfigInfo getResourcePoolConfig();
}
