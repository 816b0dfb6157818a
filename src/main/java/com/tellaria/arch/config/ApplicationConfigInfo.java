package com.tellaria.arch.config;

import java.util.Map;
import java.util.Properties;

/**
 * This captures the configuration information specific to an application.
 * Usually it will contain the information for all the subsystem within
 * it. But it may not be exhaustive as it depends upon the application.
 * It may vary from application to application.
 */

public interface ApplicationConfigInfo extends ConfigInfo
{
  /**
   * The same three keys and values are declared in ApplicationConfiguration. Change both together.
   */
  String Key_EnvAppHome     = "env.app.home";
  String Key_EnvLogHome     = "env.app.log.home";
  String Key_EnvLocaleHome  = "env.app.locale.home";
  /**
   * Allowed values for the configuration type. AbstractApplicationConfigInfo compares against
   * Type_Remote ignoring case.
   */
  String Type_Embedded      = "embedded";
  String Type_Remote        = "remote";

  /**
   * Current application name
   */
  String getApplicationName();

  /**
   * Root home directory of the application to perform all the activities.
   */
  String getApplicationHome();

  /**
   * Get properties associated with the application environment.
   */
  Properties getProperties();

  /**
   * Returns the license configuration information
   */
  ConfigInfo getLicenseInfo();

  /**
   * Returns the logger configuration information
   */
  ConfigInfo getLoggerInfo();

  /**
   * Returns the exception handler configuration information
   */
  ConfigInfo getExceptionHandlerInfo();

  /**
   * Returns the message file configuration information
   */
  ConfigInfo getMessageInfo();

  /**
   * Returns the local configuration information
   */
  ConfigInfo getLocalInfo();

  /**
   * Returns the Preference information
   */
  ConfigInfo getPreferenceInfo();

  /**
   * Returns the server interface configuration information
   */
  ConfigInfo getServerInterfaceInfo();

  /**
   * Returns the Module information
   */
  Map getModuleInfo();

  /**
   * Returns the Notification information
   */
  ConfigInfo getNotificationInfo();

  /**
   * Returns the environment class name
   */
  String getEnvClassName();

  /**
   * Returns the configuration class name
   */
  String getConfigClassName();

  /**
   * Returns true if the configuration type is "remote"
   */
  boolean isRemote();
  /**
   * Details of the remote configuration file. AbstractApplicationConfigInfo fills them only on the
   * remote path.
   */
  String getFileName();
  String getFileHook();

  /**
   * Links to related configurations. The abstract implementation only stores them.
   */
  void setParent(ApplicationConfigInfo parent);
  void setRemoteParent(ApplicationConfigInfo remoteParent);
}
