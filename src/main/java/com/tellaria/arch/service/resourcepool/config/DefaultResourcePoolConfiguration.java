/*
 * Names the default resource-pool configuration file for the resource type the inherited
 * configuration reports, XML or properties, and supplies a DefaultResourcePoolInfo to receive the
 * loaded content.
 */
package com.tellaria.arch.service.resourcepool.config;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

public class DefaultResourcePoolConfiguration extends DefaultConfiguration
                                              implements ResourcePoolConfiguration
{
  private static final String DEFAULT_EXCEPTION_CONFIG_XML  = "default.resourcepool.config.xml";
  private static final String DEFAULT_EXCEPTION_CONFIG_PROP = "default.resourcepool.config.properties";

  protected String getResourceInfo()
  {
    switch( getResourceType() )
    {
      case ConfigInfo.ResourceType_XML : return DEFAULT_EXCEPTION_CONFIG_XML;
      case ConfigInfo.ResourceType_Properties : return DEFAULT_EXCEPTION_CONFIG_PROP;
    }
    // Any other resource type yields null, so no default file is named.
    return null;
  }

  protected ConfigInfo getConfigInfoInstance()
  {
    return new DefaultResourcePoolInfo();
  }
}
