/*
 * Describes a pool's limits and the life-cycle hooks for its resources: creation, preparation
 * before lending, cleanup after use, release, handling of resources held past the active time, and
 * forgetting them. initialize takes one parsed ResourcePoolObject and a server environment. In the
 * implementation shown, the limit getters read that object, so initialize has to come first.
 */
package com.tellaria.arch.service.resourcepool.manager;

import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.env.ServerEnvironment;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.resourcepool.config.ResourcePoolObject;

public interface ResourcePoolManager
{
  public String getName();
  public int  getMinResources();
  public int  getMaxResources();
  public long getClientWaitTime();
  public long getMaxActiveTime();
  public long getResourceIdleTime();

  public Object createNewResource() throws ResourceException;
  public void   releaseResource( Object               resource );
  public boolean initializeResourceBeforeUse(Object               resource,
                                             long                 resourceLastUsedTime,
                                             Object               client);
  public void   cleanupResourceAfterUse( Object               resource );

  public void   handleActiveTimeExceededResource( Object               resource );
  public void   forget( Object               resource );

  public Logger getLogger();

  public void initialize( ResourcePoolObject poolObject, ServerEnvironment env );
}
