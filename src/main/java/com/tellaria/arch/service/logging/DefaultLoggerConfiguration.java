package com.tellaria.arch.service.logging;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.DefaultConfiguration;

/**
 * Default logger configuration.
 * This extends the <code>DefaultConfiguration</code> & provides the name of
 * the default configuration resources for the logger by implementing
 * the <code>getResourceInfo()</code> method. Also Provides configuration
 * information for the logger via <code>getConfigInfoInstance</code> mothod.
 * This can be overriden by subclasses to provide more custom configurations.
 */

public class DefaultLoggerConfiguration extends DefaultConfiguration implements
                                                                     LoggerConfiguration
{

  /**
   *  Property/Environment variable to define the configuration file name
   */
  public static final String LoggerConfigFileProperty = "logger.config.file";


  /**
   *  Default configuration file for the file configurator
   */
  private static final String DefaultLoggerConfigXML = "default.logger.config.xml";


  /**
   *  Default configuration file for the Properties configurator
   */
  private static final String DefaultLoggerConfigProps = "default.logger.config.properties";


  /**
   * Returns the name of the default configuration resource for the
   * current resource type (XML file or properties).
   *
   * @return String
   */
  protected String getResourceInfo()
  {
    // Only the XML and properties types have a default resource name; any other type returns null.
    switch(getResourceType())
    {
      case ConfigInfo.ResourceType_XML:
        return DefaultLoggerConfigXML;
      case ConfigInfo.ResourceType_Properties:
        return DefaultLoggerConfigProps;
      default:
        return null;
    }
  }


  /**
   * The base class parses into this instance. Subclasses may override this to return a richer info
   * type.
   */
  protected ConfigInfo getConfigInfoInstance()
  {
    return new DefaultLoggingInfo();
  }
}
