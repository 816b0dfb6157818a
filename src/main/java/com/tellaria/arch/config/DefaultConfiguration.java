/*
 * Base for plain service configurations. It chooses default.config.xml or
 * default.config.properties by resource type, opens that resource from the classpath next to the
 * runtime class, and lets a DefaultConfigInfo parse it.
 */
package com.tellaria.arch.config;

public class DefaultConfiguration
        extends AbstractConfiguration {

    private static final String DefaultConfigXML = "default.config.xml";
    private static final String DefaultConfigProps = "default.config.properties";
  private static final byte ResourceType_Default = 0;

  public DefaultConfiguration() {
    super();
  }

  protected byte getResourceType() {
    return ResourceType_Default;
  }

  protected String getResourceInfo() {

    switch (getResourceType()) {
        case ConfigInfo.ResourceType_XML :
          return DefaultConfigXML;

        case ConfigInfo.ResourceType_Properties :
          return DefaultConfigProps;

        default :
          return null;
    }
  }

  protected Object getResourceContent(String resourceInfo)
          throws ConfigurationException {

    // getClass() resolves a relative name against the runtime subclass's package, so a subclass in
    // another package looks for its own copy of the file.
    Object content = getClass().getResourceAsStream(resourceInfo);

    if (content == null) {
      throw new ConfigurationException("ErrorID_UnableToGetContentForInfo : " + resourceInfo);
    }
    return content;
  }

  protected ConfigInfo getConfigInfoInstance() {
    return new DefaultConfigInfo();
  }

}
