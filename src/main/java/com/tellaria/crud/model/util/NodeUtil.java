package com.tellaria.crud.model.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the text of the child elements of a DOM node.
 */
public class NodeUtil {

   /**
    * Returns the first child element of <code>parent</code> named
    * <code>tagName</code>, or null if there is none.
    */
   public static Node getNonMandatoryNode(Node parent, String tagName)
   {
      // Only direct children are searched, not deeper descendants; the first match in document
      // order wins.
      NodeList list = parent.getChildNodes();
      for (int i = 0; i < list.getLength(); i++)
      {
         Node node = list.item(i);
         // Text, comment and whitespace nodes are skipped, and the name must match exactly,
         // including case.
         if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(tagName))
            return node;
      }
      return null;
   }

   /**
    * Returns the text of the child element <code>tagName</code>; null if
    * the element is absent or empty.
    */
   public static String getNonMandatoryNodeValue(Node parent, String tagName)
   {
      Node node = getNonMandatoryNode(parent, tagName);
      return (node == null) ? null : getValue(node);
   }

   /**
    * Returns the text of the child element <code>tagName</code> (null if
    * empty); the element must be present.
    */
   public static String getMandatoryNodeValue(Node parent, String tagName)
   {
      Node node = getNonMandatoryNode(parent, tagName);
      if (node == null)
         throw new IllegalArgumentException("Mandatory element '" + tagName + "' is missing in '" + parent.getNodeName() + "'");
      return getValue(node);
   }

   /**
    * Returns the text content of the node, or null if it has none.
    */
   public static String getValue(Node node)
   {
      String value = node.getTextContent();
      // Text made only of whitespace counts as empty, and other text comes back trimmed, so "  abc
      // \n" gives "abc".
      return (value == null || value.trim().length() == 0) ? null : value.trim();
   }

   /**
    * Appends to <code>parent</code> a child element <code>tagName</code>
    * holding the text <code>value</code>.
    */
   public static void addDataNode(Document doc, Element parent, String tagName, String value)
   {
      Element element = doc.createElement(tagName);
      // The value becomes the element's single text child, which getValue reads back trimmed.
      element.appendChild(doc.createTextNode(value));
      parent.appendChild(element);
   }
}
