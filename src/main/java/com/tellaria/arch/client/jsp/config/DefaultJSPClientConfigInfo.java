/*
 * Reads the JSP web client settings out of XML configuration. parseInfo dispatches on the
 * inherited resourceType, and parseXMLData finds the "web-config" element, either straight from a
 * DOM Document or from parsedContent after the superclass has parsed. It then fills base, theme,
 * home page and records-per-page from that element's children. The getters return those fields,
 * which keep their earlier values when no web-config element is found.
 */
package com.tellaria.arch.client.jsp.config;

import com.tellaria.arch.client.config.DefaultClientConfigInfo;
import com.tellaria.arch.config.ConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultJSPClientConfigInfo extends DefaultClientConfigInfo implements JSPClientConfigInfo {

    /**
     * Set to 0 when the records-per-page value is absent, so a zero means "not configured" as well
     * as an explicit zero.
     */
    protected int recordsPerPage;
    protected String homePage;
    protected String theme;
    protected String base;

    public String getBase() { return base;}
    public String getTheme() { return theme;}
    public String getHomePage() { return homePage;}
    public int    getRecordsPerPage() { return recordsPerPage;}

        //
        // ConfigInfo interface implementation
        //
    protected void parseInfo(Object resourceContent) throws ConfigurationException {
        // Only XML content is parsed; properties content and any other resource type fail with a
        // ConfigurationException instead of leaving the fields unset.
        switch (resourceType) {
            case ResourceType_XML:
                parseXMLData(resourceContent);
                return;

            case ResourceType_Properties:
                throw new ConfigurationException("Not Suppported yet");
            default:
                throw new ConfigurationException("ErrorID_UnknownResourceType");
        }
    }

    private static final String Tag_ClientWebConfig = "web-config";
    private static final String Tag_Base            = "base";
    private static final String Tag_Theme           = "theme";
    private static final String Tag_HomePage        = "home-page";
    private static final String Tag_RecordsPerPage  = "records-per-page";

    protected void parseXMLData(Object resourceContent) throws ConfigurationException {
        Element e = null;
        if (resourceContent instanceof Document) {
                                // A Document is searched directly, and the superclass XML parsing
                                // is not run for it.
                                e = getElement((Document) resourceContent, Tag_ClientWebConfig);
        }
        else {
            // For other content the superclass parses first, and the cast below requires
            // parsedContent to be an Element afterwards.
            super.parseXMLData(resourceContent);
                                e = getElement((Element) parsedContent, Tag_ClientWebConfig);
        }

        // With no web-config element, all four fields keep whatever values they already had.
        if (e == null) return;

        parseBase(e);
        parseTheme(e);
        parseHomePage(e);
        parseRecordsPerPage(e);
    }

    protected void parseBase(Element e) {
        base = getNodeValueAsString(e, Tag_Base);
    }

    protected void parseTheme(Element e) {
        theme= getNodeValueAsString(e, Tag_Theme);
    }

    protected void parseHomePage(Element e) {
        homePage = getNodeValueAsString(e, Tag_HomePage);
    }

    protected void parseRecordsPerPage(Element e) {
        Integer value = getNodeValueAsInteger(e, Tag_RecordsPerPage);
        // A missing or non-integer-valued tag yields null here, which resets the field to 0.
        if (value != null)
            recordsPerPage = value.intValue();
        else
            recordsPerPage = 0;
    }

}
