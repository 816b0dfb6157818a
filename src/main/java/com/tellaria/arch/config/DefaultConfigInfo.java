/*
 * Generic XML configuration info. It parses a stream, or accepts an element, and keeps the root
 * element in parsedContent whatever its tag. The shared XMLWorker is created lazily, and the
 * configXMLWorker hook is called only at that moment.
 */
package com.tellaria.arch.config;

import com.tellaria.arch.xml.XMLWorker;
import com.tellaria.arch.xml.XMLWorkerException;

import java.io.InputStream;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultConfigInfo extends AbstractConfigInfo {

    /**
     * Static, so the worker created by the first parseXMLData call is reused by all later
     * instances.
     */
    protected static XMLWorker xmlWorker;

    private static final String ConfigDTDLocalReference = "config.dtd";
    /**
     * Exposed through getConfigDTD for subclasses that register the DTD in configXMLWorker.
     */
    private static final String ConfigDTDResourceName = "com/tellaria/arch/resources/environment/config.dtd";

    public DefaultConfigInfo() {
        super();
    }

    public boolean validate(Map messages) {
        return false;
    }

    public void applyDefaults() {
    }

    public void applyDefaults(Object global) {
    }

    public void applyDefaults(Object global, boolean force) {
    }

    protected void parseInfo(Object resourceContent)
            throws ConfigurationException {

        switch (resourceType) {
            case ResourceType_XML:
                parseXMLData(resourceContent);
                return;

            case ResourceType_Properties:
                throw new ConfigurationException("Not Suppported yet");

            default :
                throw new ConfigurationException("ErrorID_UnknownResourceType");
        }
    }

    protected String getConfigDTDLocalReference() {
        return ConfigDTDLocalReference;
    }

    protected InputStream getConfigDTD() {
        return ClassLoader.getSystemResourceAsStream(ConfigDTDResourceName);
    }

    protected void parseXMLData(Object resourceContent) throws ConfigurationException {

        // Creation and configXMLWorker run at most once per class loading. Later instances reuse
        // the worker as configured by whichever instance parsed first.
        if (xmlWorker == null) {
            xmlWorker = new XMLWorker();
            configXMLWorker();
        }
        parsedContent = getTopElement(resourceContent);
    }

    /**
     * Empty hook that runs once, right after the worker is created; subclasses override it to
     * prepare the worker.
     */
    protected void configXMLWorker() {
    }

    /**
     * A stream is parsed and its document element returned; an Element is returned unchanged, and
     * any other type is rejected.
     */
    protected Element getTopElement(Object resourceContent) throws ConfigurationException {

        if (resourceContent instanceof InputStream) {

            try {
                Document doc = xmlWorker.read((InputStream) resourceContent);
                return doc.getDocumentElement();
            }
            catch (XMLWorkerException e) {
                throw new ConfigurationException("ErrorID_ErrorPreparingResource", e);
            }
        }
        else if (resourceContent instanceof Element) {
            return (Element) resourceContent;
        }
        throw new ConfigurationException("ErrorID_UnknownResourceType");
    }
}
