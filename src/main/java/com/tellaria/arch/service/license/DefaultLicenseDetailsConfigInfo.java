/*
 * Reads a license element into a LicenseDetailsInfo holding the app name, version, type and a
 * feature map. Content arrives either as data for the inherited parseInfo or, for resource type 2,
 * as encoded text that LicenseHelper decodes and parses down to the license element. Either way
 * parse fills licenseDetailsInfo, which LicenseImpl then queries for features.
 */
package com.tellaria.arch.service.license;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultLicenseDetailsConfigInfo extends DefaultConfigInfo implements LicenseDetailsConfigInfo {

	public LicenseDetailsInfo licenseDetailsInfo;

	/**
	 * Holds the parsed values; toString prints only name, version and type, one per line, and
	 * leaves out the features.
	 */
	public static class LicenseDetailsInfo {

		public String appName;
		public String appVersion;
		public String licenseType;
		/**
		 * Maps each feature's name attribute to its value attribute; a later feature with the same
		 * name replaces the earlier value.
		 */
		protected HashMap features = new HashMap(10);

		public String toString() {
			StringBuffer buffer = new StringBuffer();
			String newLine = DefaultLicenseDetailsConfigInfo.getNewLine();
			buffer.append(new StringBuffer("app-name=").append(appName).append(newLine).toString() );
			buffer.append(new StringBuffer("app-version=").append(appVersion).append(newLine).toString() );
			buffer.append(new StringBuffer("type=").append(licenseType).append(newLine).toString() );
			return buffer.toString();
		}
	}

	public void initialize (Object resourceContent, byte resourceType)
		throws ConfigurationException {

		this.resourceType =  resourceType;
		// resource type 2: encrypted license content
		if (resourceType == 2) {
			// The stream comes from LicenseHelper's decoding, and getXMLData returns the license
			// element, so the Element branch below parses it directly.
			Object stream = LicenseHelper.getLicenseStream(resourceContent);
			parsedContent = LicenseHelper.getXMLData(stream);
		} else {
			parseInfo(resourceContent);
		}
                
                // A Document is first narrowed to its license element; anything else must already
                // be an Element, or the cast throws ClassCastException.
                if (parsedContent instanceof Document) {
                    
                    initialize((Document) parsedContent);
                    
                } else {
         
                    parse((Element) parsedContent);
                }
	}

        public void initialize(Document document)  {
                
                Element element = getElement(document, "license");
                parse(element);
        }
	
	/**
	 * Creates a new details object on each call, so features from an earlier parse are dropped.
	 */
	public void parse(Element element) {

		licenseDetailsInfo = new LicenseDetailsInfo();

                licenseDetailsInfo.appName = getNodeValueAsString(element, "app-name" );
                licenseDetailsInfo.appVersion = getNodeValueAsString(element, "app-version" );
                licenseDetailsInfo.appVersion = getNodeValueAsString(element, "app-version" );
                licenseDetailsInfo.licenseType = getNodeValueAsString(element, "type" );

		// Matches feature elements at any depth below element, in document order, not only direct
		// children; a missing name or value attribute reads as an empty string.
		NodeList nodes = element.getElementsByTagName("feature");

                for (int i = 0; i < nodes.getLength(); i++) {

                        Node node = nodes.item(i);

                        if (node instanceof Element) {

                                Element handlerElement = (Element)node;

                                String featureName = handlerElement.getAttribute("name");
                                String value = handlerElement.getAttribute("value");
                                licenseDetailsInfo.features.put(featureName, value);
                        }
                }
	}
}
