package com.tellaria.arch.config;

/**
 * Represents the configuration errors: a resource type or resource that is not supported, or a missing or invalid entry.
 */
public class ConfigurationException extends Exception
{
  public ConfigurationException(String message)
  {
    super(message);
  }

  /**
   * Keeps the underlying read or parse failure as the cause.
   */
  public ConfigurationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
