/*
 * Reads a service's name, class name and configuration file from the attributes of one XML
 * element, keeping each as trimmed text or null when blank. initialize accepts only XML data given
 * as an Element, then calls parse; validate always returns true and the applyDefaults methods do
 * nothing.
 */
package com.tellaria.arch.service;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Property object implementation corresponds to the service info
 * It can initialize with the service name and service class name.
 */

public class DefaultServiceInfo extends DefaultConfigInfo implements ServiceInfo {

	protected String serviceName;
	protected String serviceClassName;

	protected String file;

	private static final String Tag_ServiceName = "name";
	private static final String Tag_ServiceClassName = "class-name";
	private static final String Tag_ServiceConfigFile = "file";

	public boolean validate(Map messages) {
		return true;
	}

	public void applyDefaults() {

	}

	public void applyDefaults(Object global) {
		applyDefaults(global, false);
	}

	public void applyDefaults(Object global, boolean force) {

	}

	public void initialize(Object data, byte resourceType) throws ConfigurationException {

		// Non-XML types and non-Element data both throw with the same error id.
		if (resourceType != ResourceType_XML) {
			throw new ConfigurationException("ErrorID_UnknownResourceType");
		}

		if (data instanceof Element) {

			parsedContent = data;
			parse();
		}
		else {
			throw new ConfigurationException("ErrorID_UnknownResourceType");
		}
	}

	/**
	 * Leaves the fields untouched when no content has been set.
	 */
	protected void parse() {

		if (parsedContent == null) {
			return;
		}

		Element e = (Element)parsedContent;

		serviceName = e.getAttribute(Tag_ServiceName).trim();
		// An absent or whitespace-only attribute trims to length zero, so the field becomes null;
		// for example, name=" " yields null.
		if (serviceName.length() == 0) {
			serviceName = null;
		}

		serviceClassName = e.getAttribute(Tag_ServiceClassName).trim();
		if (serviceClassName.length() == 0) {
			serviceClassName = null;
		}

		file = e.getAttribute(Tag_ServiceConfigFile).trim();
		if (file.length() == 0) {
			file = null;
		}
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getFile() {
		return file;
	}

	public String getServiceClassName() {
		return serviceClassName;
	}

}
