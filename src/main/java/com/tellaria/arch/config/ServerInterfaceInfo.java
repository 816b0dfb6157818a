/*
 * Declares the parsed server map and service locator entries, looked up by key.
 */
package com.tellaria.arch.config;

import java.util.Map;

public interface ServerInterfaceInfo extends ConfigInfo {

  public Map getServers();
  public Map getServiceLocatorInfo();
  public ConfigInfo getServiceLocatorInfo(String key);

}
