/*
 * Reads a server-interface section of an XML configuration into two lookup maps: one from server
 * names to server class names, and one from service names to service locator info objects.
 * initialize takes the root element of a Document, or an Element as given, and finds the
 * server-interface element under it. It then builds both maps from that element with XPath
 * queries. Validation and defaults are no-ops here, so any checking happens inside the service
 * info objects.
 */
package com.tellaria.arch.config;

import com.tellaria.arch.service.DefaultServiceInfo;
import com.tellaria.arch.service.ServiceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultServerInterfaceInfo extends DefaultConfigInfo
  implements ServerInterfaceInfo {

  /**
   * Replaced by initialize; until then getServers returns this empty map.
   */
  protected Map serverInfo = new HashMap(12);
  protected Map serviceLocatorInfo = new HashMap(6);

  /**
   * Accepts every configuration and writes nothing to messages.
   */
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
  public void initialize(Object data, byte resourceType)
    throws ConfigurationException {
    // Stored before the type check, so it is set even when the call then throws.
    this.resourceType = resourceType;
    //Only XML resources (type 0) are supported.
    if(resourceType == ResourceType_XML) {
      Element parent = null;
      if(data instanceof Document) {
        parent = ((Document)data).getDocumentElement();
      }
      else if((data instanceof Element)) {
        parent = (Element)data;
      }
      else {
        //Neither a Document nor an Element.
        throw new ConfigurationException("ErrorID_UnknownResourceType");
      }
      // Both create methods read parsedContent, so it must be set first; if it is null they return
      // Collections.EMPTY_MAP, which rejects later puts.
      parsedContent = getElement(parent, Tag_ServerInterface);
      serverInfo = createServers();
      serviceLocatorInfo = createServiceLocators();
      return;
    }
    else {
      throw new ConfigurationException("ErrorID_UnknownResourceType");
    }
  }

  protected Map createServers() throws ConfigurationException {
    if(parsedContent==null) {
      return Collections.EMPTY_MAP;
  	}

  	NodeList serverNodes = processXPath((Node)parsedContent, Tag_ServerXPath);
  	Element e;
  	int size = serverNodes.getLength();
  	HashMap serverMap = new HashMap(size);
    
    //NodeList does not implement Iterator.
    int i = size;
    String serverName, serverClassName;
  	// Walks from the last node to the first, so with a duplicate server-name the node at the
  	// lowest index wins; for example, name a at index 0 and again at index 1 leaves the class from
  	// index 0.
  	while(--i >= 0) {
  	  e = (Element)serverNodes.item(i);
  	  serverName = e.getAttribute(Tag_ServerName).trim();
  	  // Nodes whose name or class name is missing or only whitespace are skipped without error.
  	  if(serverName.length() == 0) {
  	    continue;
  	  }
  	  serverClassName = e.getAttribute(Tag_ServerClassName).trim();
  	  if(serverClassName.length() == 0) {
  	    continue;
  	  }
  	  serverMap.put(serverName, serverClassName);
  	}
  	
    return serverMap;
  }

  protected Map createServiceLocators() throws ConfigurationException {
    if(parsedContent==null) {
      return Collections.EMPTY_MAP;
  	}
  	NodeList slocatorNodes =
  	  processXPath((Node)parsedContent, Tag_ServiceLocatorXPath);
  	Element e;
  	ServiceInfo serviceInfo;
  	int size = slocatorNodes.getLength();
  	HashMap serviceLocatorMap = new HashMap(size);
    
    //NodeList does not implement Iterator.
    int i = size;
  	while(--i >= 0) {
  	  e = (Element)slocatorNodes.item(i);
  	  serviceInfo = new DefaultServiceInfo();
  	  serviceInfo.initialize(e, this.resourceType);
  	  // There is no blank-name check here, so each node's info is stored under whatever name it
  	  // reports; a repeated name is overwritten, leaving the lowest index.
  	  serviceLocatorMap.put(serviceInfo.getServiceName(), serviceInfo);
  	}  	
    return serviceLocatorMap;
  }

  public Map getServers() {
    return serverInfo;
  }
  public Map getServiceLocatorInfo() {
    return this.serviceLocatorInfo;
  }
  public ConfigInfo getServiceLocatorInfo(String key) {
    // Returns null when no locator is stored under key.
    return (ConfigInfo)serviceLocatorInfo.get(key);
  }

  private static final String Tag_ServerInterface = "server-interface";  //Config tag name
  private static final String Tag_Servers = "servers"; //Config tag name
  private static final String Tag_Server = "server"; //Config tag name
  private static final String Tag_ServerXPath = "servers/server"; //Config tag name
  private static final String Tag_ServerName = "server-name";
  private static final String Tag_ServerClassName = "server-class-name";
  private static final String Tag_ServiceLocators = "service-locators"; //Config tag name
  private static final String Tag_ServiceLocator = "service-locator"; //Config tag name
  private static final String Tag_ServiceLocatorXPath = "service-locators/service-locator"; //Config tag name
}
