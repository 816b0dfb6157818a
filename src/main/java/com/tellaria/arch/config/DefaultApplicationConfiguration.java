/*
 * Builds the application-wide configuration. It picks a resource name from the remote file, the
 * env.config.file system property, or a default name chosen by resource type, then opens that
 * resource as a classpath stream. A DefaultApplicationConfigInfo parses the stream, and the create
 * methods turn each of its sub-infos into the matching service Configuration and each module info
 * into a nested ApplicationConfiguration. When remoteInfo is set, it redirects both the resource
 * name and the class used to load it, and it becomes the parsed info's remote parent. The
 * inherited info field must hold an ApplicationConfigInfo before any create method runs.
 */
package com.tellaria.arch.config;

import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.exception.DefaultExceptionHandlerConfiguration;
import com.tellaria.arch.service.license.DefaultLicenseConfiguration;
import com.tellaria.arch.service.local.LocalResourceConfiguration;
import com.tellaria.arch.service.logging.DefaultLoggerConfiguration;
import com.tellaria.arch.service.msg.DefaultMessageConfiguration;
import com.tellaria.arch.service.notification.config.DefaultNotificationConfiguration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultApplicationConfiguration
             extends AbstractApplicationConfiguration {

    private static final String DefaultAppConfigXML = "default.application.config.xml";
    private static final String DefaultAppConfigProps = "default.application.config.properties";

    /**
     * Returned by getResourceType; the switch below maps it to the XML name, the properties name
     * or null, depending on which ConfigInfo constant it equals.
     */
    private static final byte ResourceType_Default = 0;

    public DefaultApplicationConfiguration() {
        super();
    }

    protected byte getResourceType() {
        return ResourceType_Default;
    }

    /**
     * Returns null for a resource type that matches neither constant.
     */
    protected String getDefaultResourceInfo() {

            switch(getResourceType()) {
                case ConfigInfo.ResourceType_XML :
                    return DefaultAppConfigXML;

                case ConfigInfo.ResourceType_Properties :
                    return DefaultAppConfigProps;

                default :
                    return null;
            }
    }

    /**
     * Precedence: the remote file name, then the env.config.file system property, then the default
     * name. For example, -Denv.config.file=/conf/app.xml selects that path when there is no remote
     * parent.
     */
    protected String getResourceInfo() {

        if (remoteInfo != null) { // if there exists a remote parent,
          // use remote config file as resource
          return remoteInfo.getFileName();
        }

        return System.getProperty("env.config.file",
                                  getDefaultResourceInfo());
    }

    /**
     * The resource is opened with Class.getResourceAsStream on this class, or on the hook class
     * named by the remote parent. A relative name is therefore resolved against that class's
     * package. A null stream, a hook class that cannot be found and any other exception all end as
     * ConfigurationException.
     */
    protected Object getResourceContent(String resourceInfo) throws ConfigurationException {

        try {
            Class hook = getClass();
            if (remoteInfo != null) {
                // if there is a remote parent specify a hook, use it, else continue as
                // default.
                String hookName = remoteInfo.getFileHook();
                if (hookName != null) {
                    hook = Class.forName(hookName);
                }
            }

          Object content = hook.getResourceAsStream(resourceInfo);

          if (content == null) {
              throw new ConfigurationException("ErrorID_UnableToGetContentForInfo : " + resourceInfo);
          }

          return content;
        }
        catch (Exception e) {
            throw new ConfigurationException("Unable to load the config resource content", e);
        }
    }

    /**
     * Kept separate from getConfigInfoInstance, so a subclass can supply another info class and
     * still have the remote parent attached.
     */
    protected ConfigInfo getDefaultConfigInfoInstance() {
        return new DefaultApplicationConfigInfo();
    }

    /**
     * The remote parent is placed on the fresh info, so that its name, properties and home lookups
     * consult the remote configuration first.
     */
    protected ConfigInfo getConfigInfoInstance() {
		ConfigInfo info = getDefaultConfigInfoInstance();
        if (remoteInfo != null) { // if there is a remote parent, set that
            ((ApplicationConfigInfo) info).setRemoteParent(remoteInfo);
        }
        return info;
	}

    protected ConfigInfo getApplicationConfigInfo() {
        return null;
    }

    /**
     * Each create method below follows the same pattern: a new service configuration is
     * initialized from the matching sub-info of the parsed application info.
     */
    protected Configuration createLicenseConfig() throws ConfigurationException {

        Configuration config = new DefaultLicenseConfiguration();
        config.initialize(((ApplicationConfigInfo)info).getLicenseInfo());

        return config;
    }

    protected Configuration createLoggerConfig() throws ConfigurationException {

        Configuration config = new DefaultLoggerConfiguration();
        config.initialize(((ApplicationConfigInfo)info).getLoggerInfo());

        return config;
    }

    protected Configuration createMessageConfig() throws ConfigurationException {

        Configuration config = new DefaultMessageConfiguration();
        config.initialize(((ApplicationConfigInfo)info).getMessageInfo());

        return config;
    }

    protected Configuration createLocalsConfig() throws ConfigurationException {

        Configuration config = new LocalResourceConfiguration();
        config.initialize(((ApplicationConfigInfo)info).getLocalInfo());

        return config;
    }

    protected Configuration createPreferenceConfig() throws ConfigurationException {

        Configuration config = new DefaultPreferenceConfiguration();
        config.initialize(((ApplicationConfigInfo)info).getPreferenceInfo());

        return config;
    }

    protected Configuration createExceptionHandlerConfig() throws ConfigurationException {

        Configuration config = new DefaultExceptionHandlerConfiguration();
        config.initialize(((ApplicationConfigInfo)info).getExceptionHandlerInfo());

        return config;
    }

    protected Configuration createServerInterfaceConfig() throws ConfigurationException {

        Configuration config = new DefaultServerInterfaceConfiguration();
        config.initialize(((ApplicationConfigInfo)info).getServerInterfaceInfo());

        return config;
    }

    protected Configuration createNotificationConfig() throws ConfigurationException {

        Configuration config = new DefaultNotificationConfiguration();
        config.initialize(((ApplicationConfigInfo)info).getNotificationInfo());

        return config;
    }

    /**
     * Module names are kept as keys, so each module configuration is stored under the same name as
     * its info.
     */
    protected Map createModuleConfig() throws ConfigurationException {

        Map moduleInfo = ((ApplicationConfigInfo)info).getModuleInfo();
        HashMap moduleConfig = new HashMap(moduleInfo.size());
        for(Iterator i = moduleInfo.entrySet().iterator(); i.hasNext();) {

            Map.Entry entry = (Map.Entry)i.next();
            ApplicationConfiguration config = createNewModuleConfig(
                                                    (ApplicationConfigInfo) entry.getValue());

            moduleConfig.put(entry.getKey(), config);
        }

        return moduleConfig;
    }

    /**
     * Uses the module's config-class when one is given, otherwise the runtime class of this
     * configuration. A remote module gets its remote info and then initialize(), so it loads its
     * own resource through getResourceInfo and getResourceContent. A local module is initialized
     * directly from its parsed info. ResourceException is unchecked, because the method declares
     * no checked exceptions, so every failure surfaces unchecked.
     */
    protected ApplicationConfiguration createNewModuleConfig(ApplicationConfigInfo mInfo) {

        try {

            ApplicationConfiguration config;
            String configClassName = mInfo.getConfigClassName();

            if (configClassName == null) {
                config = (ApplicationConfiguration) getClass().newInstance();
            }
            else {
                config = (ApplicationConfiguration) Class.forName(configClassName).newInstance();
            }

            if (mInfo.isRemote()) {
                config.setRemoteInfo(mInfo);
                config.initialize();
            }
            else {
                config.initialize(mInfo);
            }

            return config;
        }
        catch(Throwable t) {
            throw new ResourceException("Unable to create module configuration", t);
        }
    }
}
