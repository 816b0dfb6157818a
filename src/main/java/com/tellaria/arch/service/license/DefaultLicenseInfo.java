package com.tellaria.arch.service.license;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Licensing section of the service configuration: the license model and an optional server
 * location.
 */
public class DefaultLicenseInfo extends DefaultConfigInfo implements LicenseInfo {

    public static final String LicensingTag             = "licensing";
    public static final String LicenseModelTag          = "license-model";
    public static final String ServerLocationTag        = "server";
    public static final String EmptyString              = "";
    
    protected String    licenseModel;
    protected String    serverLocation;
    public Boolean   enabled;

    /**
     * TODO: To Be Implemented
     * Validates the configInfo
     * @param messages to return configuration errors to the client
     * @return always true; the configInfo is not checked yet
     */

    public boolean validate(Map messages) {

        return true;
    }

    /** 
     * Apply the defaults to the configuration data
     */

    public void applyDefaults() {

        // Overwrites enabled with TRUE even if a value was set before.
        this.enabled = Boolean.TRUE;
    }

    public void applyDefaults(Object global) {

        applyDefaults(global, false);
    }

    /**
     * Copies enabled from the global info. With force it always overwrites, even with null;
     * without force it only fills a null value. A null global changes nothing; a global of another
     * class throws ClassCastException.
     */
    public void applyDefaults(Object global, boolean force) {

        if (global == null) return;

        DefaultLicenseInfo licenseInfo = (DefaultLicenseInfo) global;

        if (force) {

            this.enabled = licenseInfo.enabled;

        } else {

            if (this.enabled == null) this.enabled = licenseInfo.enabled;
        }
    }

    /**
     * During initialization it reads the configuration content and set the value of member variable.
     * @param data represents the configuration content
     * @param resourceType represents resource type
     * @throws ConfigurationException represents the configuration errors
     */
    public void initialize(Object data, byte resourceType) throws ConfigurationException {

        // resource type 0: XML resource
        if (resourceType == 0) {

            // Only XML content (type 0) is accepted, as a Document or an Element; the licensing
            // child is looked up under the root.
            if (data instanceof Document) {

                Element parent = ((Document) data).getDocumentElement();
                parse(getElement(parent, LicensingTag));

            } else if (data instanceof Element) {

                Element parent = (Element) data;
                parse(getElement(parent, LicensingTag));

            } else {

                throw new ConfigurationException("ErrorID_UnknownResourceType");
            }

        } else {

            throw new ConfigurationException("ErrorID_UnknownResourceType");
        }
    }

    /**
     * parse method parse the configuration content and set the value of member variable.
     * @param licensing represents XML element
     */

    protected void parse(Element licensing) {

        // Without a licensing element, model and server stay null.
        if (licensing == null) return;

        licenseModel = getNodeValueAsString(licensing, DefaultLicenseInfo.LicenseModelTag);
        serverLocation = getNodeValueAsString(licensing, DefaultLicenseInfo.ServerLocationTag);

        // An empty server tag is treated like a missing one, so callers only need a null check.
        if (DefaultLicenseInfo.EmptyString.equals(serverLocation)) serverLocation = null;
    }

    public String getLicenseModel() {

        return licenseModel;
    }

    public String getServerLocation() {

        return serverLocation;
    }
}
