/*
 * Declares access to configured servers and per-service locator configurations.
 */
package com.tellaria.arch.config;

import java.util.Map;

public interface ServerInterfaceConfiguration extends Configuration {

  Map getServers();
  Configuration getServiceLocatorConfig(String serviceName);
  Map getServiceLocatorConfigs();

}
