/*
 * Read access to parsed pool definitions by name, all together, and the shared reaper time.
 */
package com.tellaria.arch.service.resourcepool.config;

import com.tellaria.arch.config.ConfigInfo;

import java.util.Map;

public interface ResourcePoolInfo extends ConfigInfo
{
  public ResourcePoolObject getResourcePoolObject( String name );
  public Map getResourcePoolObjects();
  public long getReaperTime();
}
