package com.tellaria.arch.server.service.dao;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;
import com.tellaria.arch.factory.FactoryObjectDef;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is reading the configuration file and put all the informations on to the DAOInfo Map.
 */
public class DefaultDAOConfigInfo extends DefaultConfigInfo implements DAOConfigInfo {

	private static final String DAO_FACTORY_ELEMENT = "dao-factory";
	private static final String DAO_ELEMENT         = "dao";
	private static final String DAO_NAME_TAG        = "name";
	private static final String DAO_CLASS_NAME_TAG  = "class-name";
	private static final String DAO_MIN_OBJECTS     = "min-objects";
	private static final String DAO_MAX_OBJECTS     = "max-objects";

	/***************************************************************************************
	 * HashMap which maps each Data Access Object name to its factory object definition.
	 ***************************************************************************************/
	protected Map daoInfo = new HashMap(2);

	/**
	 * Method used for parsing the content and building attributes. Only the
	 * XML resource type (0) is recognized; a DOM document, an element or
	 * other resource data are handled as described below.
	 */
	public void initialize (Object data, byte resourceType) throws ConfigurationException {

		if (resourceType == ResourceType_XML) {
			// If XML resource then if its a document then its a DOM document
			// If its element object then it would be "dao-factory" element
			// directly. Else just the attribute "resource" has been provided.

			if (data instanceof Document) {

				Element parent = ((Document)data).getDocumentElement();
				parse(getElement(parent, DAO_FACTORY_ELEMENT));
			}
			else if (data instanceof Element) {

				Element parent = (Element)data;
				parse(getElement(parent, DAO_FACTORY_ELEMENT));
			}
			else {
				// Initialize my super class.

				super.initialize(data, resourceType);

				// Extract the "dao-factory" element, if its not.

				Element expElement = (Element)parsedContent;
				// The loaded root may itself be dao-factory. Otherwise the element is looked up as
				// a child, and parse ignores a null element.
				if (DAO_FACTORY_ELEMENT.equals(expElement.getNodeName())== false) {
					expElement = getElement(expElement, DAO_FACTORY_ELEMENT);
				}

				parse(expElement);
			}
		}
		else {
			throw new ConfigurationException("ErrorID_UnknownResourceType");
		}
	}

	/**
	 * Called with the parsed "dao-factory" element; each of its "dao"
	 * elements is parsed into a factory object definition.
	 */
	protected void parse(Element daoElement) {

		// Return if no "dao-factory" element has been defined.

		if (daoElement == null) {
			return;
		}

		NodeList daoList = processXPath(daoElement, DAO_ELEMENT);

		int i=daoList.getLength();
		// Walks the list from the end, so when two dao entries share a name, the one first in
		// document order is put last and wins.
		while(--i >= 0) {
			parseDAO((Element)daoList.item(i));
		}
	}

	/**
	 * A missing or non-numeric min-objects or max-objects attribute makes Integer.parseInt throw
	 * NumberFormatException. This happens even for an entry that would be skipped below for a
	 * blank name.
	 */
	protected void parseDAO(Element element) {

	   FactoryObjectDef factoryObjectDef = new FactoryObjectDef();
	   String daoName = element.getAttribute(DAO_NAME_TAG).trim();
	   factoryObjectDef.name = daoName;
	   factoryObjectDef.className = element.getAttribute(DAO_CLASS_NAME_TAG).trim();
	   factoryObjectDef.minObjects = Integer.parseInt(element.getAttribute(DAO_MIN_OBJECTS));
	   factoryObjectDef.maxObjects = Integer.parseInt(element.getAttribute(DAO_MAX_OBJECTS));

	   // DOM returns an empty string for an absent attribute, so unnamed entries stop here and are
	   // never registered.
	   if ((daoName == null) || (daoName.trim().length() == 0)) {
		  return;
	   }

		daoInfo.put(daoName, factoryObjectDef);
	}

	/**
	 * This is a live key view of daoInfo, so later changes to the map show through.
	 */
	public Set getDAOKeys() {
		return daoInfo.keySet();
	}

	public String getDAOClassName (String daoName) {
		FactoryObjectDef factoryObjectDef = (FactoryObjectDef)daoInfo.get(daoName);
		return (factoryObjectDef == null) ? null : factoryObjectDef.className;
	}

	/**
	 * The map itself is returned, so callers share it and can change it.
	 */
	public Map getDAOObjectMap () {
		return daoInfo;
	}
}
