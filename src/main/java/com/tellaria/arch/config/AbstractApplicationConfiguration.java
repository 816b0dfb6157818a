/*
 * Turns parsed application info into runtime Configuration objects. initialize lets the base class
 * prepare the info field, then calls nine abstract factory hooks in sequence: license, logger,
 * exception handler, message, locals, preference, server interface, notification and module map.
 * The application-wide getters read through info cast to ApplicationConfigInfo, so info must be of
 * that type or those calls throw ClassCastException. setRemoteInfo only stores its argument.
 */
package com.tellaria.arch.config;

import java.util.Map;
import java.util.Properties;

/**
 * @see ApplicationConfiguration
 */

public abstract class AbstractApplicationConfiguration extends AbstractConfiguration
                                                       implements ApplicationConfiguration
{
  protected ApplicationConfigInfo remoteInfo;
  protected Configuration licenseConfig;
  protected Configuration loggerConfig;
  protected Configuration ehConfig;
  protected Configuration messageConfig;
  protected Configuration localsConfig;
  protected Configuration prefConfig;
  protected Configuration siConfig;
  /**
   * This maps module names to Configuration objects; getModuleConfig(String) casts each value it
   * looks up to Configuration.
   */
  protected Map moduleConfig;
  protected Configuration notificationConfig;

  public void initialize(Object resourceContent) throws ConfigurationException
  {
    // The base call sets info before any hook runs, so the create methods can read it. A failure
    // in any hook stops the sequence, leaving the later fields null.
    super.initialize(resourceContent);
    this.licenseConfig = createLicenseConfig();
    this.loggerConfig  = createLoggerConfig();
    this.ehConfig      = createExceptionHandlerConfig();
    this.messageConfig = createMessageConfig();
    this.localsConfig  = createLocalsConfig();
    this.prefConfig    = createPreferenceConfig();
    this.siConfig      = createServerInterfaceConfig();
    this.notificationConfig=createNotificationConfig();
    this.moduleConfig  = createModuleConfig();
  }

  protected abstract Configuration createLicenseConfig()
  throws ConfigurationException;

  protected abstract Configuration createLoggerConfig()
  throws ConfigurationException;

  protected abstract Configuration createMessageConfig()
  throws ConfigurationException;

  protected abstract Configuration createLocalsConfig()
  throws ConfigurationException;

  protected abstract Configuration createPreferenceConfig()
  throws ConfigurationException;

  protected abstract Configuration createExceptionHandlerConfig()
  throws ConfigurationException;

  protected abstract Configuration createServerInterfaceConfig()
  throws ConfigurationException;

  protected abstract Map createModuleConfig()
  throws ConfigurationException;

  protected abstract Configuration createNotificationConfig()
  throws ConfigurationException;

  public void setRemoteInfo(ApplicationConfigInfo remoteInfo)
  {
    this.remoteInfo = remoteInfo;
  }

  /**
   * Each of these casts info on every call rather than caching the result, so they reflect
   * whatever info currently holds.
   */
  public String getApplicationHome() { return ((ApplicationConfigInfo)info).getApplicationHome(); }
  public String getApplicationName() { return ((ApplicationConfigInfo)info).getApplicationName(); }
  public Properties getProperties()  { return ((ApplicationConfigInfo)info).getProperties(); }
  public String getEnvClassName()    { return ((ApplicationConfigInfo)info).getEnvClassName(); }
  public ConfigInfo getConfigInfo()  { return info;}

  public Configuration getExceptionHandlerConfig(){ return ehConfig;}
  public Configuration getLicenseConfig(){ return licenseConfig;}
  public Configuration getLocalsConfig() { return localsConfig;};
  public Configuration getLoggerConfig() { return loggerConfig;};
  public Configuration getMessageConfig(){ return messageConfig;};
  public Configuration getPreferenceConfig(){ return prefConfig;};
  public Configuration getServerInterfaceConfig(){ return siConfig;}
  /**
   * An unknown module name returns null. Before initialize has assigned moduleConfig, the field is
   * null and this lookup fails.
   */
  public Configuration getModuleConfig(String moduleName)
  { return (Configuration)moduleConfig.get(moduleName); }
  public Map getModuleConfig()       { return moduleConfig; }
  public Configuration getNotificationConfig() { return notificationConfig;}
}
