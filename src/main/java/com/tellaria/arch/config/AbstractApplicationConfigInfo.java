/*
 * Builds the application-level configuration info in a fixed sequence. initialize lets the base
 * class parse the content, then calls abstract factory hooks for the name, properties, home,
 * config type and class names. It then branches: for a remote configuration it asks the subclass
 * for the remote file settings, and otherwise it creates one ConfigInfo per subsystem plus a
 * module map. The getters only return these fields, so they give null until initialize has
 * assigned them. The two parent links are set from outside and are only stored here.
 */
package com.tellaria.arch.config;

import java.util.Map;
import java.util.Properties;

/**
 * @see ApplicationConfigInfo
 */

public abstract class  AbstractApplicationConfigInfo extends   AbstractConfigInfo
                                                     implements ApplicationConfigInfo
{
  protected String appName;
  protected String appHome;

  protected Properties properties;

  /**
   * isRemote compares this value to Type_Remote ignoring case, so any other value, including null,
   * is treated as non-remote.
   */
  protected String configType;  //embedded/remote
  protected String envClassName;
  protected String configClassName;
  protected String remoteFileName;
  protected String remoteFileHook;

  protected ConfigInfo licenseInfo;
  protected ConfigInfo loggerInfo;
  protected ConfigInfo exceptionInfo;
  protected ConfigInfo messageInfo;
  protected ConfigInfo localInfo;
  protected ConfigInfo preferenceInfo;
  protected ConfigInfo siInfo;
  protected ConfigInfo notificationInfo;
  /**
   * This is a raw Map filled by createModuleInfo; no key or value type is enforced in this class.
   */
  protected Map        moduleInfo;

  /**
   * Both parent links are only assigned by the setters below and are not read anywhere in this
   * class.
   */
  protected ApplicationConfigInfo parent;
  protected ApplicationConfigInfo remoteParent;

  public void initialize(Object resourceContent, byte resourceType)
  throws ConfigurationException
  {
    // The base call records the resource type and runs parseInfo on non-null content first, so the
    // create hooks below can read the parsed content.
    super.initialize(resourceContent, resourceType);
    // The name is set before anything else so that the remote failure message below can include
    // it.
    this.appName    = createAppName();
    initProperties();
    initHome();
    // configType must be assigned before the isRemote check, because isRemote reads this field.
    this.configType = createConfigType();
    this.envClassName = createEnvClassName();
    this.configClassName = createConfigClassName();
    if (isRemote())
    {
      // A false result is turned into a ConfigurationException. On success, the early return skips
      // all subsystem creation, so this method does not fill those fields.
      if (!initRemoteFileProps())
        throw new ConfigurationException("Unable to initialize remote configuration of :" + appName);
      return;
    }
    // Embedded path: the hooks run in this order, and an exception from any hook stops the rest,
    // leaving the later fields null.
    this.licenseInfo  = createLicenseInfo();
    this.loggerInfo   = createLoggerInfo();
    this.exceptionInfo= createExceptionInfo();
    this.localInfo    = createLocalInfo();
    this.messageInfo  = createMessageInfo();
    this.preferenceInfo= createPreferenceInfo();
    this.siInfo       = createServerInterfaceInfo();
    this.notificationInfo= createNotificationInfo();
    this.moduleInfo   = createModuleInfo();
  }

  protected abstract String createAppName()     throws ConfigurationException;
  protected abstract void   initHome()          throws ConfigurationException;
  protected abstract void   initProperties()
                                                throws ConfigurationException;
  protected abstract String createConfigType()  throws ConfigurationException;
  protected abstract String createEnvClassName()throws ConfigurationException;
  protected abstract String createConfigClassName()
                                                throws ConfigurationException;
  protected abstract boolean initRemoteFileProps()
                                                throws ConfigurationException;
  protected abstract ConfigInfo createLicenseInfo()
                                                throws ConfigurationException;
  protected abstract ConfigInfo createLoggerInfo()
                                                throws ConfigurationException;
  protected abstract ConfigInfo createExceptionInfo()
                                                throws ConfigurationException;
  protected abstract ConfigInfo createMessageInfo()
                                                throws ConfigurationException;
  protected abstract ConfigInfo createLocalInfo()
                                                throws ConfigurationException;
  protected abstract ConfigInfo createPreferenceInfo()
                                                throws ConfigurationException;
  protected abstract ConfigInfo createServerInterfaceInfo()
                                                throws ConfigurationException;
  protected abstract ConfigInfo createNotificationInfo()
                                                throws ConfigurationException;
  protected abstract Map        createModuleInfo()
                                                throws ConfigurationException;

  public String getApplicationHome() { return appHome;}
  public String getApplicationName() { return appName;}
  public Properties getProperties()  { return properties;}
  public String getEnvClassName()    { return envClassName;}
  public String getConfigClassName() { return configClassName;}
  /**
   * For example, "REMOTE" or "Remote" gives true, while "embedded" or a null type gives false.
   */
  public boolean isRemote()          { return Type_Remote.equalsIgnoreCase(configType);}
  /**
   * remoteFileName and remoteFileHook are never assigned in this class; they stay null unless a
   * subclass sets them.
   */
  public String getFileName()        { return remoteFileName;}
  public String getFileHook()        { return remoteFileHook;}

  public ConfigInfo getExceptionHandlerInfo() { return exceptionInfo;}
  public ConfigInfo getLicenseInfo()  { return licenseInfo;}
  public ConfigInfo getLocalInfo()    { return localInfo;}
  public ConfigInfo getLoggerInfo()   { return loggerInfo;}
  public ConfigInfo getMessageInfo()  { return messageInfo;}
  public ConfigInfo getPreferenceInfo(){ return preferenceInfo;}
  public ConfigInfo getServerInterfaceInfo() { return siInfo;}
  public Map getModuleInfo()          { return moduleInfo;}
  public ConfigInfo getNotificationInfo() { return notificationInfo;}

  public void setParent(ApplicationConfigInfo parent) { this.parent = parent; }
  public void setRemoteParent(ApplicationConfigInfo remoteParent)
  { this.remoteParent = remoteParent; }
}
