/*
 * Base ConfigInfo that records the resource type and hands non-null content to the subclass
 * parseInfo. It also supplies static helpers for reading XML DOM: first-match element lookup by
 * tag name or XPath, trimmed text values with Integer and Long conversion, attributes with
 * defaults, and indentation strings. createFileInfo builds a FileInfo from a file element's name,
 * path-type and hook attributes, defaulting the path to the user home directory.
 */
package com.tellaria.arch.config;

import java.security.AccessController;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;


/**
 * @see ConfigInfo
 **/

public abstract class AbstractConfigInfo implements ConfigInfo
{
  protected static String lineSeparator = System.getProperty("line.separator");

  /**
   * Nothing in this class assigns parsedContent; getContent returns whatever parseInfo
   * implementations store here.
   */
  protected Object parsedContent;
  protected byte   resourceType = ResourceType_Unknown;

  protected final static String Tag_FileName = "name";
  private   final static String Tag_PathType = "path-type";
  private   final static String Tag_FileHook = "hook";

  protected AbstractConfigInfo() { }

  public void initialize(Object resourceContent, byte resourceType)
    throws ConfigurationException
  {
    // The type is stored even when the content is null, and in that case parsing is skipped
    // entirely.
    this.resourceType = resourceType;
    if(null != resourceContent)
      parseInfo(resourceContent);
  }

  public void initialize(ConfigInfo fromInfo) throws ConfigurationException
  {
    // This copies from another info by passing its already parsed content, not its raw resource,
    // so parseInfo receives whatever form that info stored.
    initialize(fromInfo.getContent(), fromInfo.getResourceType());
  }

  public Object getContent()
  {
    return parsedContent;
  }

  public byte getResourceType()
  {
    return resourceType;
  }

  protected abstract void parseInfo(Object content) throws ConfigurationException;

  public abstract void applyDefaults();
  public abstract boolean validate(Map properties);
  public abstract void applyDefaults(Object defaults);
  public abstract void applyDefaults(Object defaults, boolean overwrite);

  public static String getDepthString(int depth)
  {
    // Each depth level is four spaces; for example, depth 2 gives a string of 8 spaces.
    int charLength = depth * 4;
    return getLengthString(charLength);
  }

  public static String getLengthString(int length)
  {
    StringBuffer buffer = new StringBuffer();
    // A length of zero or a negative length skips the loop and yields an empty string.
    for (int i = 0; i < length; i++)
      buffer.append(" ");
    return buffer.toString();
  }

  public static String getNewLine()
  {
    return lineSeparator;
  }

  protected void log(Object o)
  {
    if (o instanceof Throwable)
      ((Throwable)o).printStackTrace(System.err);
    else
      System.out.println(o);
  }

  protected static String getNodeValueAsString(Element element, String tagName)
  {
    // getElementsByTagName searches all descendants in document order, so the first match may be
    // nested deeper than a direct child. For example, <port> 80 </port> gives "80".
    NodeList nodes = element.getElementsByTagName(tagName);
    if (nodes.getLength() > 0)
    {
      Node node = nodes.item(0);
      Node textNode = node.getFirstChild();
      if (null != textNode)
        return textNode.getNodeValue().trim();
    }
    return null;
  }

  protected static Integer getNodeValueAsInteger(Element element, String tagName)
  {
    String value = getNodeValueAsString(element, tagName);
    if(null == value)
      return null;
    // Non-numeric text such as "80a" makes valueOf throw NumberFormatException; only a missing
    // element or a missing child node gives null.
    return Integer.valueOf(value);
  }

  protected static Long getNodeValueAsLong(Element element, String tagName)
  {
    String value = getNodeValueAsString(element, tagName);
    if(null == value)
      return null;
    return Long.valueOf(value);
  }

  public static NodeList processXPath(Node parent, String xPath)
  {
    // An XPath error is swallowed and reported as null, while a valid expression with no match
    // returns an empty list.
    try
    {
       return XPathAPI.selectNodeList(parent, xPath);
    }catch(TransformerException e)
    {
    }
    return null;
  }

  public static Element getElement(Node parent, String childTag)
  {
    try
    {
      // selectSingleNode gives the first match or null. A match that is not an element, such as an
      // attribute, makes the cast throw ClassCastException.
      return (Element)XPathAPI.selectSingleNode(parent, childTag);
    }catch(TransformerException e)
    {
    }
    return null;
  }

  /**
   * Overloads are chosen by static type: an argument declared as Element lands here (tag-name
   * search), while one declared as Node goes to the XPath version above.
   */
  public static Element getElement(Element element, String tagName)
  {
    NodeList nodes = element.getElementsByTagName(tagName);
    if(nodes.getLength() > 0)
    {
      Node node = nodes.item(0);
      if(node instanceof Element)
        return (Element)node;
    }
    return null;
  }

  public static Element getElement(Document document, String tagName)
  {
    NodeList nodes = document.getElementsByTagName(tagName);
    if(nodes.getLength() > 0)
    {
      Node node = nodes.item(0);
      if(node instanceof Element)
        return (Element)node;
    }
    return null;
  }

  public static String getAttribute(Element e,  String name, String defaultValue)
  {
    // The default is used only when the attribute is absent from the element.
    return e.hasAttribute(name) ? e.getAttribute(name) : defaultValue;
  }

  protected String getUserHome() { return System.getProperty("user.home"); }
  protected String getTempDir()  { return System.getProperty("java.io.tmpdir"); }
  /**
   * createFileInfo(Element) uses this as the base path, so by default file paths resolve against
   * the user.home system property.
   */
  protected String getDefaultHome() { return getUserHome(); }

  protected FileInfo createFileInfo(Element eFile)
  {
    return createFileInfo(eFile, getDefaultHome());
  }

  protected FileInfo createFileInfo(Element eFile, String path)
  {
    // A missing attribute becomes null on the FileInfo. pack is called only after all three fields
    // are set.
    FileInfo fi = new FileInfo(null, path);
    fi.name     = getAttribute(eFile, Tag_FileName, null);
    fi.pathType = getAttribute(eFile, Tag_PathType, null);
    fi.hookName = getAttribute(eFile, Tag_FileHook, null);
    fi.pack();
    return fi;
  }
}
