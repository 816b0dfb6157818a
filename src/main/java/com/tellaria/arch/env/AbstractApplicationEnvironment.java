/*
 * Builds an application environment from a configuration and serves its services, locals,
 * properties and modules. The no-argument, file and stream initialize methods each get a fresh
 * Configuration from the subclass and load it. Each then passes it to initialize(Configuration),
 * which reads the name and properties and calls the subclass factory methods to build each
 * service. Many lookups first ask this environment and delegate to the parent environment only
 * when they find nothing, so environments form a chain ending at a root. Most service getters use
 * the service fields without null checks, so initialize must run first; only getLogger checks.
 */
package com.tellaria.arch.env;

import com.tellaria.arch.config.ApplicationConfiguration;
import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.env.service.ExceptionHandlerService;
import com.tellaria.arch.env.service.LicenseService;
import com.tellaria.arch.env.service.LocalService;
import com.tellaria.arch.env.service.LoggerService;
import com.tellaria.arch.env.service.MessageService;
import com.tellaria.arch.env.service.NotificationService;
import com.tellaria.arch.env.service.PreferenceService;
import com.tellaria.arch.env.service.ServerInterfaceService;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.server.StatelessServer;
import com.tellaria.arch.service.ServiceLocator;
import com.tellaria.arch.service.exception.ExceptionHandler;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.msg.MessageFactory;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class AbstractApplicationEnvironment
  implements ApplicationEnvironment {

  protected ApplicationConfiguration config;
  protected Properties properties;
  protected String tempDir;
  protected String name;
  public static final String APP_HOME = "app.home";
  protected Local envLocal;
  protected LoggerService loggerService;
  protected ExceptionHandlerService ehService;
  protected MessageService messageService;
  protected LocalService localService;
  protected PreferenceService chooser;
  protected LicenseService licenseService;
  protected ServerInterfaceService siService;
  protected NotificationService notifService;
  protected volatile StatefulServer statefulServer;
  protected volatile StatelessServer statelessServer;
  protected ApplicationEnvironment parentEnv;
  /**
   * Replaced by createModuleEnvironments, whose result must not be null because getModule and
   * getModules use it unchecked.
   */
  protected Map moduleEnvs = new HashMap(5);
  protected ServerInterfaceInfo serverInterfaceInfo;

  public static final String LogSourceClass = AbstractApplicationEnvironment.class.getName();

  protected AbstractApplicationEnvironment() throws ResourceException {
  }

  public AbstractApplicationEnvironment(Configuration config) throws ResourceException {
    // The create methods run inside this constructor, before the subclass's own field initializers
    // and constructor body, so they must not depend on subclass fields.
    initialize(config);
  }

  public void initialize() throws ResourceException {
    try {
      Configuration config = createConfiguration();
      config.initialize();
      initialize(config);
    } catch (ConfigurationException e) {
      // Only ConfigurationException is wrapped; a ResourceException from createConfiguration or
      // initialize(Configuration) passes through unchanged.
      throw new ResourceException(e);
    }
  }

  public void initialize(String configFile) throws ResourceException {
    try {
      Configuration config = createConfiguration();
      config.initialize(configFile);
      initialize(config);
    } catch (ConfigurationException e) {
      throw new ResourceException(e);
    }
  }

  public void initialize(InputStream in) throws ResourceException {
    try {
      Configuration config = createConfiguration();
      config.initialize(in);
      initialize(config);
    } catch (ConfigurationException e) {
      throw new ResourceException(e);
    }
  }
  
  public void initialize(Configuration _config) throws ResourceException {

    // A configuration that is not an ApplicationConfiguration fails here with ClassCastException
    // before any field is set.
    this.config = (ApplicationConfiguration)_config;
    
    this.name = config.getApplicationName();
    this.properties = config.getProperties();

    this.localService = createLocalService(config.getLocalsConfig());
    // The local service is built first because envLocal is taken from it here; setLocal can change
    // envLocal later.
    this.envLocal = localService.getDefaultLocal();

    this.messageService = createMessageService(config.getMessageConfig());
    this.loggerService = createLoggerService(config.getLoggerConfig());
    this.chooser = createPreferenceService(config.getPreferenceConfig());
    // These three factories receive the whole configuration rather than a sub-configuration.
    this.ehService = createExceptionHandler(config);
    this.siService = createServerInterfaceService(config);
    this.notifService =
        createNotificationService(config);

    // The map from the field initializer is discarded here.
    this.moduleEnvs = createModuleEnvironments(config);
  }

  protected abstract LoggerService createLoggerService(Configuration config) throws ResourceException;
  protected abstract MessageService createMessageService(Configuration config) throws ResourceException;
  protected abstract LocalService createLocalService(Configuration config) throws ResourceException;
  protected abstract PreferenceService createPreferenceService(Configuration config) throws ResourceException;
  protected abstract ExceptionHandlerService createExceptionHandler(Configuration config) throws ResourceException;
  protected abstract LicenseService createLicenseService(Configuration config) throws ResourceException;
  protected abstract ServerInterfaceService createServerInterfaceService(Configuration config) throws ResourceException;
  protected abstract NotificationService createNotificationService(Configuration config) throws ResourceException;
  protected abstract Map createModuleEnvironments(Configuration config) throws ResourceException;

  public final Logger getLogger(){
    if(loggerService==null){
      // ResourceException is thrown here without a throws clause, so it must be an unchecked
      // exception.
      throw new ResourceException("LoggerService not initialized yet. Check if environment is initialized!");
    }
    return loggerService.getLogger();
  }

  public final ServiceLocator getServiceLocator(String serviceName) {
    // Checks this environment's locators first, then recurses up the parent chain; the result is
    // null only when no environment in the chain has the name.
    ServiceLocator locator = this.siService.getServiceLocator(serviceName);
    if(locator != null) {
      return locator;
    }
    else if(parentEnv != null) {
      return parentEnv.getServiceLocator(serviceName);
    }
    return null;
  }

  public final Map getServiceLocators() {
    // Returns only this environment's locator info; parent entries are not merged in.
    return this.siService.getServiceLocatorInfo();
  }

  public final MessageFactory getMessageFactory() {
    return messageService.getMessageFactory();
  }

  public final MessageFactory getMessageFactory(Local local) {
    return messageService.getMessageFactory(local);
  }

  public final PreferenceService getPreferenceService() {
    return chooser;
  }

  public final LocalService getLocalService() {
    return this.localService;
  }

  public Local getDefaultLocal() {
    // Falls back to the parent's default local only when this local service has none.
    Local local = localService.getDefaultLocal();
    if(local != null) {
      return local;
    }
    else if(parentEnv != null) {
      return parentEnv.getDefaultLocal();
    }
    return null;
  }
  /**
   * Returns the current local, which setLocal may have changed from the default.
   */
  public Local getLocal() {
    return this.envLocal;
  }

  public Local getLocal(String name) {
    Local local = localService.getLocal(name);
    if(local != null) {
      return local;
    }
    else if(parentEnv != null) {
      return parentEnv.getLocal(name);
    }
    return null;
  }

  public void setLocal(String name) {
    // The name is resolved through the parent chain; an unknown name sets a null local and passes
    // null to the message service.
    setLocal(getLocal(name));
  }
  public void setLocal(Local local) {
    this.envLocal = local;
    messageService.setLocal(this.envLocal);
  }

  public final ExceptionHandler getExceptionHandler(){
    return ehService.getExceptionHandler();
  }

  public final LicenseService getLicenseService(){
    return this.licenseService;
  }

 public final NotificationService getNotificationService() {
    return notifService;
  }

  public final String getTmpDir() {
    return tempDir;
  }

  public Object getProperty(Object key) {
    try {
      // A direct entry in the table wins. For a String key, the next branch also consults the
      // Properties defaults, so a key held only in defaults is found there. If neither has it, the
      // lookup goes to the parent, or yields null at the root. Any exception, such as one from
      // null properties or a null key, gives null.
      if(properties.containsKey(key)) {
        return properties.get(key);
      }
      Object value = null;
      if(key instanceof String) {
        value = properties.getProperty((String)key);
        if(value != null) {
          return value;
        }
      }
      return (parentEnv == null) ? value : parentEnv.getProperty(key);
    }
    catch(Exception ex) {
      return null;
    }
  }

  public String getPropertyAsString(Object key) {
    try {
      // A value that is not a String gives null rather than an exception.
      return (String)getProperty(key);
    }
    catch(ClassCastException ex) {
      return null;
    }
  }
  public int getPropertyAsInt(Object key) throws NumberFormatException {
    // A missing property reaches parseInt as null, which throws NumberFormatException; "42" gives
    // 42, while "0x10" or " 42" throw.
    String s = getPropertyAsString(key);
    return Integer.parseInt(s, 10);
  }
  public long getPropertyAsLong(Object key) throws NumberFormatException {
    String s = getPropertyAsString(key);
    return Long.parseLong(s, 10);
  }
  public Object getProperty(Object propertyName, Object defaultValue) {
    Object obj = getProperty(propertyName);
    // Also returns defaultValue when the lookup swallowed an exception, since that yields null.
    return (obj == null) ? defaultValue : obj;
  }
  public String getPropertyAsString(Object key, String defaultValue) {
    String s = getPropertyAsString(key);
    return (s == null) ? defaultValue : s;
  }
  public int getPropertyAsInt(Object key, int defaultValue) {
    try {
      // Any failure, whether the property is missing or unparsable, falls back to defaultValue;
      // for example, "abc" with default 5 gives 5.
      return getPropertyAsInt(key);
    }
    catch(Exception ex) {
      return defaultValue;
    }
  }
  public long getPropertyAsLong(Object key, long defaultValue) {
    try {
      return getPropertyAsLong(key);
    }
    catch(Exception ex) {
      return defaultValue;
    }
  }

  public Configuration getConfiguration() {
    return config;
  }
  
  public Map getProperties() {
    return properties;
  }

  public String getServerClassName(String serverName) {
    // Uses the same chain lookup as getServiceLocator: this environment's server-interface service
    // first, then the parents.
    String scn = siService.getServerClassName(serverName);
    if(scn != null) {
      return scn;
    }
    else if(parentEnv != null) {
      return parentEnv.getServerClassName(serverName);
    }
    return null;
  }

  public Map getServers() {
    // Returns only this environment's servers, without parent entries.
    return siService.getServers();
  }

  public ApplicationEnvironment getModule(String envName)
      throws ResourceException {
    // A name absent here is looked up in the parent, so a module of an ancestor is found too.
    ApplicationEnvironment modEnv = (ApplicationEnvironment)moduleEnvs.get(envName);
    if(modEnv != null) {
      return modEnv;
    }
    else if(parentEnv != null) {
      return parentEnv.getModule(envName);
    }
    return null;
  }

  public ApplicationEnvironment[] getModules() {
    if(moduleEnvs.size() == 0) {
      return new ApplicationEnvironment[0];
    }
    ApplicationEnvironment[] modEnvs =
        new ApplicationEnvironment[moduleEnvs.size()];
    Collection values = moduleEnvs.values();
    // Fills the presized array in the map's iteration order, which HashMap leaves unspecified.
    values.toArray(modEnvs);
    return modEnvs;
  }

  public String getHome() {
    // The app.home system property overrides the configured home; the subclass value is used only
    // when the property is unset.
    String appHome = getAppHomeFromSystem();
    if(appHome != null) {
      return appHome;
    }
    appHome = getAppHomeFromConfig();
    if(appHome != null) {
      return appHome;
    }
    //Fall back to the first file system root.
    return File.listRoots()[0].getAbsolutePath();
  }

  protected String getAppHomeFromSystem() {
    return System.getProperty(APP_HOME);
  }

  public ApplicationEnvironment getParentEnvironment() {
    return parentEnv;
  }
  
  public ApplicationEnvironment getRootEnvironment() {
    // Recursion follows parent links, so the chain must not loop back on itself; every chained
    // lookup here relies on that too.
    if(parentEnv == null) {
      return this;
    }
    return parentEnv.getRootEnvironment();
  }

  public void setParentEnvironment(ApplicationEnvironment parent) {
    // Setting a parent turns on the fallback used by the chained lookups; null turns it off.
    parentEnv = parent;
  }

  public String getName() {
    return this.name;
  }

  protected abstract String getAppHomeFromConfig();

  protected abstract Configuration createConfiguration() throws ResourceException;

  /**
   * The serverInterfaceInfo field above is of this nested type, not the config interface of the
   * same name.
   */
  protected class ServerInterfaceInfo {
    protected Map serverNames;
    protected Map serviceLocators = new HashMap(2);
  }

}
