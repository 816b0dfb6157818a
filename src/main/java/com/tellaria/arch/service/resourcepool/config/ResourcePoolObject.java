/*
 * Serializable holder for one pool's settings, filled field by field during parsing; -1 marks an
 * unset client wait or active time.
 */
package com.tellaria.arch.service.resourcepool.config;

import java.io.Serializable;

public class ResourcePoolObject implements Serializable
{
  public String name;
  public String managerClassName;
  public String className;
  public int minResourceCount = 0;
  public int maxResourceCount = 0;
  public long clientWaitTime = -1;
  public long maxActiveTime  = -1;
  public long resourceIdletime;
  /**
   * Not filled by DefaultResourcePoolInfo.parse; ThreadPoolManager.setReaperTime writes it.
   */
  public long reaperIdletime;
}
