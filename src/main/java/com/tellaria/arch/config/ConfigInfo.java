package com.tellaria.arch.config;

/**
 * This captures the configuration information specific to an application
 * or a subsystem. It contains the information read from the resource
 * like a file or a table. It is used to create the corresponding
 * configuration objects.
 */

public interface ConfigInfo
{
  /**
   * These values are the same strings used as ConfigurationException messages for unknown types
   * and read failures.
   */
  String ErrorID_UnknownResourceType    = "ErrorID_UnknownResourceType";
  String ErrorID_ErrorPreparingResource = "ErrorID_ErrorPreparingResource";

  /**
   * indicator bytes as to what is the type of resource read.
   */
  byte ResourceType_Unknown  = -1;
  /**
   * DefaultApplicationConfigInfo parses only XML; Properties or any other value makes it throw.
   */
  byte ResourceType_XML      = 0;
  byte ResourceType_Properties=1;
  byte ResourceType_EncryptedXML = 2;

  /**
   * Initializes using the information from the resourceContent and
   * parses it in the de-serialization of this object
   */
  void initialize(Object resourceContent, byte resourceType)
  throws ConfigurationException;

  /** 
   * Initializes using the provided configInfo object.
   */
  void initialize(ConfigInfo fromInfo) throws ConfigurationException;

  /**
   * Returns the internal information after parsing the content
   */
  Object getContent();

  /**
   * returns the type read out from the resource
   */
  byte getResourceType();
}
