package com.tellaria.arch.service.notification.config;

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
 * DefaultConfigInfo for notificationFactory
 */
public class DefaultNotificationConfigInfo extends DefaultConfigInfo
	implements NotificationConfigInfo
{
	//+-+ Constants
	//+-+ XML Element Names and Tag Names
	private static final String NOTIFICATION_FACTORY_ELEMENT = "notification-factory";
	private static final String NOTIFICATION_ELEMENT = "notification";
	private static final String NOTIFICATION_NAME_TAG = "name";
	private static final String NOTIFICATION_CLASS_NAME_TAG = "class-name";
	private static final String NOTIFICATION_MIN_OBJECTS = "min-objects";
	private static final String NOTIFICATION_MAX_OBJECTS = "max-objects";
	//+-+ Class Fields
	protected Map notificationInfo = new HashMap (2); 

	/**
	 * Method to initialize the ConfigInfo Object.
	 * Parses the Factory specific elements from a Document or an
	 * Element, otherwise delegates to the super class to parse the
	 * source first.
	 * @param Src The source object to initialize the ConfigInfo Object.
	 * @param Type The type of the source object. Only the XML
	 * resource type is supported.
	 * @exception ConfigurationException thrown if the resource type
	 * is not supported.
	 */
	public void initialize (Object Src, byte Type)
		throws ConfigurationException
	{
		// Only the XML resource type is handled; every other type falls through to the
		// ConfigurationException below.
		if (Type == ResourceType_XML)
		{
			if (Src instanceof Document)
			{
				Element e = ((Document)Src).getDocumentElement ();

				// For a Document the notification-factory element is looked up under the root
				// element. If none comes back as null, parse leaves the map empty.
				parse (getElement (e,
					NOTIFICATION_FACTORY_ELEMENT));
			}
			else if (Src instanceof Element)
			{
				Element e = (Element)Src;

				parse (getElement (e,
					NOTIFICATION_FACTORY_ELEMENT));
			}
			else
			{
				// Any other XML source is parsed by the superclass first. Its parsedContent is
				// used directly when it is the notification-factory element, and is searched for
				// one otherwise.
				super.initialize (Src, Type);

				Element expElement = (Element)parsedContent;
				if (!NOTIFICATION_FACTORY_ELEMENT.equals (expElement.getNodeName ()))
					expElement = getElement (expElement,NOTIFICATION_FACTORY_ELEMENT);
				parse (expElement);
			}
			return;
		}

		throw new ConfigurationException
			("ErrorID_UnknownResourceType");
	}
	
	protected void parse (Element daoElement)
	{
		if (daoElement == null)
		{
			return;
		}

		NodeList daoList = processXPath (daoElement,NOTIFICATION_ELEMENT);

		// Entries are visited last to first. With duplicate names, the entry that comes first in
		// the document is put last and wins.
		int i = daoList.getLength ();
		while (--i >= 0)
		{
			parseNotification ((Element)daoList.item (i));
		}
	}
	
	protected void parseNotification (Element element)
	{
	    FactoryObjectDef factoryObjectDef = new FactoryObjectDef (); 
		String notificationName = element.getAttribute (NOTIFICATION_NAME_TAG).trim ();
		factoryObjectDef.name = notificationName; 
		factoryObjectDef.className = element.getAttribute(NOTIFICATION_CLASS_NAME_TAG).trim ();
		// min-objects and max-objects must be plain integers, because parseInt neither trims nor
		// accepts a missing value. This check runs before the name test, so even unnamed entries
		// need valid numbers.
		factoryObjectDef.minObjects = Integer.parseInt ( element.getAttribute(NOTIFICATION_MIN_OBJECTS));
		factoryObjectDef.maxObjects= Integer.parseInt (element.getAttribute(NOTIFICATION_MAX_OBJECTS));

		// Notifications without a name are skipped
		if (notificationName != null && notificationName.trim ().length () != 0)
		{
			notificationInfo.put (notificationName, factoryObjectDef);
		}
	}
	
	public Set getNotificationKeys ()
	{
		// Returns the key set of the live map, not a copy.
		return notificationInfo.keySet ();
	}
	
	public String getNotificationClassName (String notificationName)
	{
		FactoryObjectDef factoryObjectDef = (FactoryObjectDef)notificationInfo.get (notificationName);
		return factoryObjectDef == null ? null : factoryObjectDef.className;
	}
	
	public Map getNotificationObjectMap ()
	{
		// Returns the backing map itself, so callers see and make changes in place.
		return notificationInfo;
	}
}
