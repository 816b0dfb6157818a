/*
 * Basic pool manager whose limits come straight from a ResourcePoolObject and whose resources are
 * new instances of the configured class. initialize stores that object, resolves a server
 * environment for the logger and clamps the counts. Every getter and setReaperTime then share that
 * object, so the clamping and reaper changes are seen by anyone else holding it. Before
 * initialize, the getters throw NullPointerException. Most hooks do nothing; cleanup calls cleanUp
 * only on Resource instances.
 */
package com.tellaria.arch.service.resourcepool.manager;

import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.env.ServerEnvironment;
import com.tellaria.arch.server.j2ee.env.DefaultJ2EEServerEnvironment;
import com.tellaria.arch.server.j2ee.env.J2EEServerEnvironment;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.resourcepool.Resource;
import com.tellaria.arch.service.resourcepool.config.ResourcePoolObject;

public class ThreadPoolManager implements ResourcePoolManager
{
  /**
   * Fully qualified name of this class, resolved reflectively during class initialization.
   */
  public static final String LogSourceClass = threadPoolManagerClass().getName();

  protected ServerEnvironment env;
  protected Logger logger;

  protected ResourcePoolObject config;

  protected J2EEServerEnvironment getJ2EEServerEnvironment() throws ResourceException
  {
    return (J2EEServerEnvironment) DefaultJ2EEServerEnvironment.getSingleton();
  }

  public void initialize( ResourcePoolObject config, ServerEnvironment env )
  {
    this.config = config;

    try
    {
      this.env = env;
      if(env == null)
        this.env = getJ2EEServerEnvironment();

      // The logger stays null when no environment is available.
      if( this.env != null ) logger = this.env.getLogger();
    }
    catch( ResourceException e )
    {
      // The failure is only printed; env and logger stay null, and the count clamping below still
      // runs.
      e.printStackTrace(System.err);
    }

    initializePoolProperties();
  }

  /**
   * Ensures 1 <= max and min <= max. For example, max 0 and min 3 become max 1 and min 1; a
   * negative min is left as is.
   */
  protected void initializePoolProperties()
  {
    // 1 <= maxCount
    if( config.maxResourceCount <= 0 ) config.maxResourceCount = 1;

    // minCount <= maxCount
    if( config.minResourceCount > config.maxResourceCount )
      config.minResourceCount = config.maxResourceCount;
  }

  public String getName()
  {
    return config.name;
  }

  public int getMinResources()
  {
    return config.minResourceCount;
  }

  public int getMaxResources()
  {
    return config.maxResourceCount;
  }

  public long getClientWaitTime()
  {
    return config.clientWaitTime;
  }

  public long getMaxActiveTime()
  {
    return config.maxActiveTime;
  }

  public long getResourceIdleTime()
  {
    return config.resourceIdletime;
  }

  public long getReaperTime()
  {
    return config.reaperIdletime;
  }

  public void setReaperTime(long reaperTime)
  {
    config.reaperIdletime = reaperTime;
  }

  public Object createNewResource() throws ResourceException
  {
    Class clazz;
    try
    {
      // Any failure, such as an unknown class or no accessible no-argument constructor, is wrapped
      // in ResourceException.
      clazz = Class.forName( config.className );
      return clazz.newInstance();
    }
    catch( java.lang.Exception e )
    {
      throw new ResourceException( e );
    }
  }

  public void releaseResource( Object resource )
  {
  }

  public boolean initializeResourceBeforeUse( Object resource, long resourceLastUsedTime, Object client )
  {
    // Every resource is accepted for use without preparation.
    return true;
  }

  public void cleanupResourceAfterUse( Object resource )
  {
    // Objects that are not Resource instances need no cleanup.
    if( resource instanceof Resource )
      ((Resource)resource).cleanUp();
  }

  public void handleActiveTimeExceededResource( Object resource )
  {

  }

  public void forget( Object resource )
  {

  }

  public Logger getLogger()
  {
    return logger;
  }

  private static Class threadPoolManagerClass()
  {
    try
    {
      return Class.forName("com.tellaria.arch.service.resourcepool.manager.ThreadPoolManager");
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
