/*
 * Base Configuration in which every initialize overload ends in initialize(Object), which asks
 * prepareConfigInfo to produce the info field. The no-argument form uses getResourceInfo as the
 * default resource name, and a String is resolved to content by getResourceContent. Because
 * initialize(Object) is dispatched dynamically, a subclass override such as the application
 * configuration's runs for every entry point.
 */
package com.tellaria.arch.config;

import java.io.InputStream;

/**
 * @see Configuration
 **/

public abstract class AbstractConfiguration implements Configuration
{
  protected ConfigInfo info;

  protected AbstractConfiguration() { }

  public void initialize(Object resourceContent) throws ConfigurationException
  {
    prepareConfigInfo(resourceContent);
  }

  public void initialize() throws ConfigurationException
  {
    initialize(getResourceInfo());
  }

  public void initialize(String configInfo) throws ConfigurationException
  {
    // The resource name is printed to standard output on every call.
    System.out.println("Environment config file :" + configInfo);
    Object resourceContent = getResourceContent(configInfo);
    initialize(resourceContent);
  }

  public void initialize(InputStream configInfo) throws ConfigurationException
  {
    // The cast selects the Object overload; without it the call would resolve to this InputStream
    // method and recurse forever.
    initialize((Object)configInfo);
  }

  public ConfigInfo getConfigInfo() { return info;}

  protected void log(Object o)
  {
    if(o instanceof Throwable)
      ((Throwable)o).printStackTrace(System.err);
    else
      System.out.println(o);
  }

  protected void prepareConfigInfo(Object resourceContent) throws ConfigurationException
  {
    // A ConfigInfo that is already an instance of the expected class, or a subclass of it, is
    // reused as is. Otherwise its parsed content is copied into a fresh instance; the probe
    // instance is discarded when it is not needed.
    if(resourceContent instanceof ConfigInfo)
    {
      ConfigInfo providedInfo = (ConfigInfo)resourceContent;
      ConfigInfo newInfo      = getConfigInfoInstance();
      if(newInfo.getClass().isAssignableFrom(providedInfo.getClass()))
        info = providedInfo;
      else
      {
        newInfo.initialize(providedInfo);
        info = newInfo;
      }
      return;
    }
    // Raw content gets a new info that parses it using the subclass resource type.
    info = getConfigInfoInstance();
    info.initialize(resourceContent, getResourceType());
  }

  protected abstract byte   getResourceType();
  protected abstract String getResourceInfo();
  protected abstract Object getResourceContent(String configInfo)
    throws ConfigurationException;
  protected abstract ConfigInfo getConfigInfoInstance();
}
