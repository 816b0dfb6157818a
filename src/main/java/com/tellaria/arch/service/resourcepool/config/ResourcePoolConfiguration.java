/*
 * Resource-pool configuration type that adds nothing to Configuration.
 */
package com.tellaria.arch.service.resourcepool.config;

import com.tellaria.arch.config.Configuration;

public interface ResourcePoolConfiguration extends Configuration
{

}
