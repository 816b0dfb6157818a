/*
 * Reads an application configuration from an XML stream or an already-parsed element and hands its
 * parts to the abstract base: name, home directory, layered properties, config type and class
 * names, a remote file reference, per-service sub-infos and nested modules. parseInfo dispatches
 * on resourceType, and parseXMLData stores the top "application" element in parsedContent. Every
 * create and init method reads parsedContent and returns null, false or an empty result when it is
 * null. initProperties sets appHome before reading files, and initHome and initRemoteFileProps
 * then rely on that value. Each module is built as a new instance of the same runtime class, with
 * this object as its parent.
 */
package com.tellaria.arch.config;

import com.tellaria.arch.service.exception.DefaultExceptionInfo;
import com.tellaria.arch.service.license.DefaultLicenseInfo;
import com.tellaria.arch.service.license.LicenseInfo;
import com.tellaria.arch.service.local.LocalResourceInfo;
import com.tellaria.arch.service.logging.DefaultLoggingInfo;
import com.tellaria.arch.service.msg.DefaultMessageInfo;
import com.tellaria.arch.service.msg.MessageInfo;
import com.tellaria.arch.service.notification.config.DefaultNotificationConfigInfo;
import com.tellaria.arch.xml.XMLWorker;
import com.tellaria.arch.xml.XMLWorkerException;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultApplicationConfigInfo
             extends AbstractApplicationConfigInfo {

    /**
     * Shared by every instance, because it is static; the first call to parseXMLData creates it.
     */
    protected static XMLWorker xmlWorker;

    /**
     * Name under which configXMLWorker registers the DTD stream with xmlWorker, so that documents
     * referring to "config.dtd" can be matched to the classpath copy.
     */
    private static final String ConfigDTDLocalReference = "config.dtd";
    private static final String ConfigDTDResourceName = "com/tellaria/arch/config/config.dtd";

    private static final String Tag_Application   = "application";
    private static final String Tag_ApplicationName = "name";

    private static final String Tag_Properties   = "properties";
    private static final String Tag_File     = "file";
    /**
     * XPath expressions are relative to the application element, so this matches file elements
     * inside a properties child.
     */
    private static final String Tag_PropertyFileXPath = Tag_Properties + '/' + Tag_File;
    private static final String Tag_Property      = "property";
    private static final String Tag_PropertyName     = "property-name";
    private static final String Tag_PropertyValue    = "property-value";
    private static final String Tag_PropertyXPath     = Tag_Properties + '/' + Tag_Property;

    private static final String Tag_ApplicationHome   = "home";
    private static final String Tag_ConfigType    = "config-type";
    private static final String Tag_EnvClassName     = "env-class";

    private static final String Tag_ConfigClassName = "config-class";

    private static final String Tag_Remote     = "remote";
    private static final String Tag_RemoteFileXPath = Tag_Remote + '/' + Tag_File;

    private static final String Tag_Module     = "module";
    private static final String Tag_ModuleName     = "name";

    public DefaultApplicationConfigInfo() {
        super();
    }

    /**
     * Returns false for any content and adds nothing to messages.
     */
    public boolean validate(Map messages) {
        return false;
    }

    public void applyDefaults() {}
    public void applyDefaults(Object global) {}
    public void applyDefaults(Object global, boolean force) {}

    protected void parseInfo(Object resourceContent)
                   throws ConfigurationException {

        // Only XML content is parsed; a properties resource type and any other value both end in
        // ConfigurationException.
        switch(resourceType) {
                case ResourceType_XML:
                parseXMLData(resourceContent);
                return ;

                case ResourceType_Properties:
                throw new ConfigurationException("Not Suppported yet");

                default:
                throw new ConfigurationException("ErrorID_UnknownResourceType");
        }
    }

    protected String getConfigDTDLocalReference() {
        return ConfigDTDLocalReference;
    }

    protected InputStream getConfigDTD() {
        // Loaded through the system class loader, which returns null when the resource is absent.
        return ClassLoader.getSystemResourceAsStream(ConfigDTDResourceName);
    }

    /**
     * A failure to register the DTD is logged rather than thrown, so reading continues without
     * structural validation.
     */
    protected void configXMLWorker() {
        try {
            xmlWorker.addLocalReference(getConfigDTDLocalReference(), getConfigDTD());
        }
        catch(XMLWorkerException e) {
            log("Configuration XML structure will not be validated");
            log(e);
        }
    }

    protected void parseXMLData(Object resourceContent) throws ConfigurationException {

        if (xmlWorker == null) {
            xmlWorker = new XMLWorker();
        }

        parsedContent = getTopElement(resourceContent);
    }

    /**
     * A stream is parsed and its "application" element is looked up. An Element is returned
     * unchanged, which is how createModuleInfo hands a module element to a new instance. Reader
     * errors are wrapped, and any other content type is rejected.
     */
    protected Element getTopElement(Object resourceContent) throws ConfigurationException {

        if (resourceContent instanceof InputStream) {

            try {
                Document doc = xmlWorker.read((InputStream)resourceContent);
                return getElement(doc, Tag_Application);
            }

            catch (XMLWorkerException e) {
                throw new ConfigurationException("ErrorID_ErrorPreparingResource", e);
            }
        }

        else if (resourceContent instanceof Element) {
            return (Element)resourceContent;
        }

        throw new ConfigurationException("ErrorID_UnknownResourceType");
    }

    /**
     * The remote parent's name takes precedence; otherwise the "name" attribute of the application
     * element is used, and null is returned when the attribute or the parsed content is missing.
     */
    protected String createAppName() throws ConfigurationException {

        if ((remoteParent != null) && (remoteParent.getApplicationName() != null) ) {
            return remoteParent.getApplicationName();
        }

        if (parsedContent == null) {
            return null;
        }

        Element eApp = (Element)parsedContent;
        return eApp.hasAttribute(Tag_ApplicationName) ?
                      eApp.getAttribute(Tag_ApplicationName) : null;
    }

    /**
     * Builds a Properties object whose defaults come from the remote parent, else the parent, else
     * the JVM system properties. Files and inline property elements are then written into that
     * object, so getProperty still falls back down the chain for any key not set here.
     */
    protected void initProperties() throws ConfigurationException {

        Properties superProps = null;

        if (remoteParent != null) {
            superProps = remoteParent.getProperties();
        }
        else if (parent != null) {
            Map sProps = parent.getProperties();
            if (sProps instanceof Properties) {
                superProps = (Properties) sProps;
            }
            else {
                // A parent map that is not a Properties is copied once, so later changes to that
                // map are not visible here; a Properties parent is linked live as the defaults.
                superProps = new Properties();
                superProps.putAll(sProps);
            }
        }
        else {
            superProps = System.getProperties();
        }

        properties = new Properties(superProps);
        // Resolved through the defaults chain. For example, with no parent and
        // -Denv.app.home=/opt/app, appHome becomes /opt/app and the "home" attribute is ignored.
        appHome = properties.getProperty("env.app.home");

        if (parsedContent == null) {
            return;
        }

        // The "home" attribute is used only when no inherited env.app.home exists, and its value
        // is needed before the file elements below are resolved.
        if (appHome == null) {
            Element eApp = (Element)parsedContent;
            if (eApp.hasAttribute(Tag_ApplicationHome)) {
                appHome = eApp.getAttribute(Tag_ApplicationHome);
            }
        }

        // property files are processed from the last one to the first
        NodeList propertyFileNodes = processXPath((Node)parsedContent, Tag_PropertyFileXPath);
        // Each load overwrites keys already present. For three file elements, the loop visits
        // indexes 2, 1 and 0, so on a duplicate key the first-listed file wins.
        int size = propertyFileNodes.getLength();
        Element e = null;
        FileInfo fi = null;
        for(; --size >= 0;) {
            try{
                e = (Element) propertyFileNodes.item(size);
                fi = createFileInfo(e, appHome);
                properties.load(fi.getContent());
            }
            catch(Throwable t) {
                // Any failure, including a missing file, stops initialization, and the message
                // carries the element's "name" attribute.
                String fileName = (e == null) ? "<Unknown>" :
                                getAttribute(e, "name", null);
                throw new ConfigurationException("Unable to load properties file:" + fileName, t);
            }
        }

        // Applied after the files, so an inline property overrides a file value with the same
        // name. The reverse loop again lets the first-listed element win, and an absent attribute
        // yields the empty string as key or value.
        NodeList propertyNodes = processXPath((Node)parsedContent, Tag_PropertyXPath);
        size = propertyNodes.getLength();
        for(; --size >= 0;) {
            e = (Element) propertyNodes.item(size);
            properties.put(e.getAttribute(Tag_PropertyName),
                           e.getAttribute(Tag_PropertyValue));
        }
    }

    /**
     * Fills appHome only if it is still null. The sources are tried in this order: env.app.home
     * for a top-level config, the remote parent's home, getDefaultHome when nothing was parsed,
     * and finally the "home" attribute or getDefaultHome.
     */
    protected void initHome() throws ConfigurationException {

        if (appHome == null) {

            if ((parent == null) && (remoteParent == null) &&
                (properties.getProperty("env.app.home") != null)){
                appHome = properties.getProperty("env.app.home");
            }

            else if ((remoteParent != null) && (remoteParent.getApplicationHome() != null) ) {
                appHome = remoteParent.getApplicationHome();
            }

            else if (parsedContent == null) {
                appHome = getDefaultHome();
            }

           else {
                Element eApp = (Element)parsedContent;
                appHome = (eApp.hasAttribute(Tag_ApplicationHome)) ?
                                  eApp.getAttribute(Tag_ApplicationHome) :
                                  getDefaultHome();
            }
        }

        // Only a top-level configuration seeds these JVM-wide system properties from appHome, and
        // only when the property chain does not already define them.
        if (parent == null && remoteParent == null) {
            if (properties.getProperty("env.app.log.home") == null) {
                System.setProperty("env.app.log.home", appHome);
            }

            if (properties.getProperty("env.app.locale.home") == null) {
                System.setProperty("env.app.locale.home", appHome);
            }
        }
    }

    /**
     * getAttribute yields the empty string for an absent attribute, so a missing or blank
     * config-type both become null; the two methods below follow the same rule.
     */
    protected String  createConfigType() {

        if (parsedContent == null)return null;

        String s = ((Element)parsedContent).getAttribute(Tag_ConfigType).trim();
        return (s.length() > 0) ? s : null;
    }

    protected String  createEnvClassName() {

        if (parsedContent == null)return null;

        String s = ((Element)parsedContent).getAttribute(Tag_EnvClassName).trim();
        return (s.length() > 0) ? s : null;
    }

    protected String  createConfigClassName() {

        if (parsedContent == null)return null;

        String s = ((Element)parsedContent).getAttribute(Tag_ConfigClassName).trim();
        return (s.length() > 0) ? s : null;
    }

    /**
     * Only the first remote/file element counts. Its name and hook are resolved against appHome,
     * and true tells the caller that a remote resource is declared.
     */
    protected boolean initRemoteFileProps() {

        if (parsedContent == null) {
            return false;
        }

        NodeList eRemoteFiles = processXPath((Node)parsedContent, Tag_RemoteFileXPath);
        if (eRemoteFiles.getLength() == 0) {
            return false;
        }

        FileInfo fi = createFileInfo((Element)eRemoteFiles.item(0), appHome);
        remoteFileName = fi.name;
        remoteFileHook = fi.hookName;
        return true;
    }

    /**
     * This and the following create methods give their sub-info the whole application element and
     * the same resource type, so each sub-info reads its own section from the shared tree.
     */
    protected ConfigInfo createLicenseInfo() throws ConfigurationException {
        LicenseInfo licenseInfo = new DefaultLicenseInfo();
        licenseInfo.initialize(parsedContent, resourceType);
        return licenseInfo;
    }

    protected ConfigInfo createLoggerInfo() throws ConfigurationException {

        ConfigInfo logInfo = new DefaultLoggingInfo();
        logInfo.initialize(parsedContent, resourceType);

        return logInfo;
    }

    protected ConfigInfo createExceptionInfo() throws ConfigurationException {

        ConfigInfo exceptionInfo = new DefaultExceptionInfo();
        exceptionInfo.initialize(parsedContent, resourceType);

        return exceptionInfo;
    }

    protected ConfigInfo createMessageInfo() throws ConfigurationException {

        MessageInfo logInfo = new DefaultMessageInfo();
        logInfo.initialize(parsedContent, resourceType);

        return logInfo;
    }

    protected ConfigInfo createLocalInfo() throws ConfigurationException {

        LocalResourceInfo localInfo = new LocalResourceInfo();
        localInfo.initialize(parsedContent, resourceType);

        return localInfo;
    }

    /**
     * No preference section is read here, so the result is null.
     */
    protected ConfigInfo createPreferenceInfo() throws ConfigurationException {
        return null;
    }

    protected ConfigInfo createServerInterfaceInfo() throws ConfigurationException {

        ConfigInfo siInfo = new DefaultServerInterfaceInfo();
        siInfo.initialize(parsedContent, resourceType);

        return siInfo;
    }

    protected ConfigInfo createNotificationInfo() throws ConfigurationException {

        ConfigInfo mpInfo = new DefaultNotificationConfigInfo();
        mpInfo.initialize(parsedContent, resourceType);

        return mpInfo;
    }

    /**
     * Matches direct module children of the application element. Iterating in reverse with put
     * means that, when names repeat, the first-listed module is the one kept in the map.
     */
    protected Map createModuleInfo() throws ConfigurationException {

        if (parsedContent == null) {
            return Collections.EMPTY_MAP;
        }

        NodeList moduleNodes = processXPath((Node)parsedContent, Tag_Module);
        int size = moduleNodes.getLength();
        HashMap moduleMap = new HashMap(size);
        for(; --size >= 0;) {

            Element eModule = (Element) moduleNodes.item(size);
            String moduleName = eModule.getAttribute(Tag_ModuleName).trim();

            // The name is trimmed first, so a name made only of spaces is rejected the same way as
            // a missing one.
            if (moduleName.length() == 0) {
                throw new ConfigurationException("Module element should have a non-empty name");
            }

            // The parent must be set before initialize, so the module's initProperties and
            // initHome inherit from this configuration instead of from the system properties.
            ApplicationConfigInfo moduleInfo = createNewModuleConfigInfo();
            moduleInfo.setParent(this);
            moduleInfo.initialize(eModule, ResourceType_XML);

            moduleMap.put(moduleName, moduleInfo);
        }

        return moduleMap;
    }

    /**
     * Reflection requires the runtime class to have an accessible no-argument constructor; any
     * failure is wrapped in ConfigurationException.
     */
    protected ApplicationConfigInfo createNewModuleConfigInfo() throws ConfigurationException {

        try {
            return (ApplicationConfigInfo) getClass().newInstance();
        }
        catch(Throwable t) {
            throw new ConfigurationException("Unable to create a new module info instance", t);
        }
    }
}
