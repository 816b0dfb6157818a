package com.tellaria.arch.service.logging;

import java.util.HashMap;
import java.util.Map;

public class LogManager
{
  /**
   * Keyed by logger name, so registering a second logger with an existing name replaces the first
   * one.
   */
  protected Map loggers = new HashMap();

  /**
   * Instances are obtained through the singleton or subclasses
   */
  protected LogManager()
  {
  }

  /**
   * Created when the class loads, so getLogManager does not return null unless this field is
   * reassigned.
   */
  protected static LogManager singleton = new LogManager();

  public static LogManager getLogManager()
  {
    return LogManager.singleton;
  }

  /**
   * Add a named logger. A logger already registered under the same
   * name is replaced.
   *
   * @return always true
   */
  public boolean addLogger(Logger logger)
  {
    this.loggers.put(logger.getName(), logger);
    return true;
  }

  /**
   * Method to find a named logger.
   *
   * @param name name of logger
   * @return  matching logger or null if none is found
   */
  public Logger getLogger(String name)
  {
    return (Logger)this.loggers.get(name);
  }


}
