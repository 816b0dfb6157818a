/*
 * Reads resource-pool definitions from an XML DOM into a map keyed by pool name, plus one
 * pool-wide reaper time. initialize finds the resource-pools element in a Document, an Element or
 * content parsed by the base class. parse then builds one ResourcePoolObject per resource-pool
 * child, setting optional numeric fields only when their element is present. The getters expose
 * the map and the reaper time to the pool managers.
 */
package com.tellaria.arch.service.resourcepool.config;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;
import com.tellaria.crud.model.util.NodeUtil;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DefaultResourcePoolInfo  extends DefaultConfigInfo
                                      implements ResourcePoolInfo
{
  /**
   * Pool definitions keyed by their name attribute; getResourcePoolObjects returns this same map,
   * so changes made by callers show up here.
   */
  protected Map resources = new HashMap();
  /**
   * Pool-wide reaper time, changed only when a reaper-idletime element is present.
   */
  protected long reaperTime;

  private static final String MAIN_ELEMENT      = "resource-pools";
  private static final String RESOURCE_ELEMENT  = "resource-pool";
  private static final String MIN_RESOURCE_COUNT_ELEMENT    = "min-resource-count";
  private static final String MAX_RESOURCE_COUNT_ELEMENT    = "max-resource-count";
  private static final String CLIENT_WAIT_TIME_ELEMENT      = "client-wait-time";
  private static final String RESOURCE_IDLETIME_ELEMENT     = "resource-idletime";
  private static final String MAX_ACTIVE_TIME_ELEMENT       = "max-active-time";
  private static final String CLASS_NAME_ELEMENT            = "class-name";
  private static final String MANAGER_CLASS_NAME_ELEMENT    = "manager-class-name";
  private static final String REAPER_TIME_ELEMENT           = "reaper-idletime";
  private static final String NAME_TAG                      = "name";

  public DefaultResourcePoolInfo()
  {
    applyDefaults();
  }

  /**
   * Accepts every configuration and adds nothing to messages.
   */
  public boolean validate( Map messages )
  {
    return true;
  }

  public void initialize( Object data, byte resourceType )
                                 throws ConfigurationException
  {
    // 0 is the XML resource type
    if( resourceType == ResourceType_XML )
    {
      if( data instanceof Document )
      {
        Element parent = ((Document)data).getDocumentElement();
        parse( getElement( parent, MAIN_ELEMENT ) );
      }
      else if ( data instanceof Element )
      {
        Element parent = (Element)data;
        parse( getElement( parent, MAIN_ELEMENT ) );
      }
      else
      {
        // For any other data, the inherited initialize is relied on to parse it into
        // parsedContent, which is then cast to an Element.
        super.initialize( data, resourceType );

        Element expElement = (Element)parsedContent;

        // A parsed root that is itself resource-pools is used as is; otherwise the element is
        // looked up beneath it.
        if( !MAIN_ELEMENT.equals( expElement.getNodeName() ) )
        {
          expElement = getElement( expElement, MAIN_ELEMENT );
        }
        parse( expElement );
      }
    }
    else
    {
      // Only the XML resource type is handled here; any other type, including properties, ends in
      // this exception.
      throw new ConfigurationException( "ErrorID_UnknownResourceType" );
    }
  }

  protected void parse( Element resElements )
  {
    // A missing resource-pools element leaves the map and the reaper time unchanged.
    if ( resElements == null ) return;

    // Numbers go through Long.parseLong or Integer.parseInt, so non-numeric text throws an
    // uncaught NumberFormatException.
    String value = NodeUtil.getNonMandatoryNodeValue( resElements, REAPER_TIME_ELEMENT );
    if ( value != null )
    {
      reaperTime = Long.parseLong( value );
    }

    NodeList resources = processXPath( resElements, RESOURCE_ELEMENT );
    // Walks the nodes from last to first, and put replaces. If nodes 0 and 2 share a name, node 0
    // is stored last, so the definition earlier in the document wins.
    for ( int i = resources.getLength(); --i >= 0;  )
    {
      Element res = (Element) resources.item( i );
      ResourcePoolObject resDef = new ResourcePoolObject();
      resDef.name = res.getAttribute( NAME_TAG );
      resDef.managerClassName = NodeUtil.getMandatoryNodeValue( res, MANAGER_CLASS_NAME_ELEMENT );
      resDef.className = NodeUtil.getMandatoryNodeValue( res, CLASS_NAME_ELEMENT );

      // Absent optional elements keep the ResourcePoolObject defaults: -1 for both times and 0 for
      // the counts and the idle time.
      value = NodeUtil.getNonMandatoryNodeValue( res, MAX_ACTIVE_TIME_ELEMENT );
      if ( value != null )
      {
        resDef.maxActiveTime = Long.parseLong( value );
      }

      value = NodeUtil.getNonMandatoryNodeValue( res, CLIENT_WAIT_TIME_ELEMENT );
      if ( value != null )
      {
        resDef.clientWaitTime = Long.parseLong( value );
      }

      value = NodeUtil.getNonMandatoryNodeValue( res, RESOURCE_IDLETIME_ELEMENT );
      if ( value != null )
      {
        resDef.resourceIdletime = Long.parseLong( value );
      }

      value = NodeUtil.getNonMandatoryNodeValue( res, MIN_RESOURCE_COUNT_ELEMENT );
      if ( value != null )
      {
        resDef.minResourceCount = Integer.parseInt( value );
      }

      value = NodeUtil.getNonMandatoryNodeValue( res, MAX_RESOURCE_COUNT_ELEMENT );
      if ( value != null )
      {
        resDef.maxResourceCount = Integer.parseInt( value );
      }

      this.resources.put( resDef.name, resDef );
    }
  }
  public ResourcePoolObject getResourcePoolObject( String name )
  {
    // Returns null when no pool has that name.
    return (ResourcePoolObject) resources.get( name );
  }

  public Map getResourcePoolObjects()
  {
    return resources;
  }

  public long getReaperTime()
  {
    return reaperTime;
  }
}
