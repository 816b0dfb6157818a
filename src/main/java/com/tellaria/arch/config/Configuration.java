package com.tellaria.arch.config;

import java.io.InputStream;

/**
 * This captures the configuration information specific to an
 * application or a subsystem. It contains the configuration objects
 * to be directly used by the application or subsystem.
 */

public interface Configuration
{
  /**
   * Property key constant shared by all configurations.
   */
  String Key_EnvConfigFile = "env.config.file";
  /**
   * The value equals the constant's name. Keep them identical when renaming.
   */
  String ErrorID_UnableToGetContentForInfo = "ErrorID_UnableToGetContentForInfo";

  /**
   * Initializes using the default resource information
   */
  void initialize() throws ConfigurationException;

  /**
   * Initializes using the information from the resource file specified
   * and parses it in the de-serialization of this object
   */
  void initialize(String configInfo) throws ConfigurationException;

  /**
   * Initializes using the contents provided through the inputstream.
   */
  void initialize(InputStream configInfo) throws ConfigurationException;

  /**
   * Initializes using the information from the resourceContent and
   * parses it in the de-serialization of this object
   */
  void initialize(Object resourceContent) throws ConfigurationException;

  /**
   * Returns the internal information after parsing the content
   */
  ConfigInfo getConfigInfo();
}
