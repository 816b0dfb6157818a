package com.tellaria.arch.config;

import java.util.Map;
import java.util.Properties;

/**
 * This captures the environment configuration information specific to
 * an application. Usually it will contain the information for all
 * the subsystems within it. But it may not be exhaustive as it
 * depends upon the application. It may vary from application to
 * application.
 */

public interface ApplicationConfiguration extends Configuration
{
  /**
   * Same keys and values as in ApplicationConfigInfo. Keep the two in step.
   */
  String Key_EnvAppHome     = "env.app.home";
  String Key_EnvLogHome     = "env.app.log.home";
  String Key_EnvLocaleHome  = "env.app.locale.home";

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
   * Returns the module configuration information
   */
  Map getModuleConfig();

  /**
   * Returns the module configuration information for a particular module
   */
  Configuration getModuleConfig(String moduleName);

  /**
   * Returns the logger configuration information
   */
  Configuration getLoggerConfig();

  /**
   * Returns the message configuration information
   */
  Configuration getMessageConfig();

  /**
   * Returns the locals configuration information
   */
  Configuration getLocalsConfig();

  /**
   * Returns the license configuration information
   */
  Configuration getLicenseConfig();

  /**
   * Returns the preferences configuration information
   */
  Configuration getPreferenceConfig();

  /**
   * Returns the exception handler configuration information
   */
  Configuration getExceptionHandlerConfig();

  /**
   * Returns the server interface configuration information
   */
  Configuration getServerInterfaceConfig();

  /**
   * Returns the notification configuration information
   */
  Configuration getNotificationConfig();

  /**
   * Returns the environment class name
   */
  String getEnvClassName();

  /**
   * AbstractApplicationConfiguration only keeps this in a field. It does not affect initialize.
   */
  void setRemoteInfo(ApplicationConfigInfo remoteInfo);
}
