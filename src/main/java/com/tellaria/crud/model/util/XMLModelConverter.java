/*
 * Turns DOM elements of an XML model description into Hashtables, DTOs and info lists, with one
 * static method per element kind. The entry points convertAttributeTypeElement,
 * convertClassElement and convertRelationElement read XML attributes with getAttribute and
 * NodeUtil, then call shared helpers. Class and compound-type attributes go through
 * convertAttributeElement, which fills nested UI component, action, caption, validation, position
 * and default-data DTOs. Relations are first split by the nested RelationElement class into
 * source, target and optional link-class elements, and each participant is then converted with
 * convertParticipantElement. No state is kept between calls, and the string keys of the returned
 * maps, which mix styles such as "ClassName" and "display-name", must match what callers look up.
 */
package com.tellaria.crud.model.util;

import com.tellaria.crud.model.JavaClassRelation;
import com.tellaria.persistj.model.FusionBuilderInfo;
import com.tellaria.persistj.model.RuleBuilderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Holds only static conversion helpers plus the nested RelationElement; the relation constants
 * used by getRelationType come from the implemented Invariants interface.
 */
public class XMLModelConverter implements Invariants
{

   /**
    * Marks a relation target given as a remote-participant element, whose class id is read from
    * "external-javaclass-id".
    */
   protected static final int REMOTE_TARGET = 1;
   /**
    * Marks a participant given as a local-participant element, whose class id is read from
    * "javaclass-id"; relation sources are always converted with this value.
    */
   protected static final int LOCAL_TARGET  = 2;

   /**
    * Converts the specified XML Element <code>Element</code> into a
    * <code>Hashtable</code>.
    *
    * @param attTypeElement  <code>AttributeType</code> XML representation.
    * @return Hashtable the attribute type specified as an XML representation
    *            into <code>Hashtable</code>.
    */
   public static Hashtable convertAttributeTypeElement(Element attTypeElement)
   {
      Hashtable attTypeData = new Hashtable();
      Vector attVectors     = new Vector();

      // new Integer(String) throws NumberFormatException when the attribute is missing
      // (getAttribute then yields "") or not a decimal number, so the id attribute is required.
      attTypeData.put("AttributeTypeId", new Integer(attTypeElement.getAttribute("attribute-type-id")));

      // getAttributeNode returns null when the attribute is absent, which lets PackageId be left
      // out of the table instead of failing to parse an empty string.
      Attr packageIdAtt = attTypeElement.getAttributeNode("package-id");

      if (packageIdAtt != null)
         attTypeData.put("PackageId", new Integer(packageIdAtt.getValue()));

      attTypeData.put("AttributeTypeName", attTypeElement.getAttribute("name"));

      String desc           = attTypeElement.getAttribute("description");
      String displayName    = attTypeElement.getAttribute("display-name");
      String visibility     = attTypeElement.getAttribute("visibility");
      String mandatory      = attTypeElement.getAttribute("mandatory");

      // These keys are stored as written, in mixed case, and hold "" when the XML attribute is
      // absent, because DOM getAttribute never yields null.
      attTypeData.put("Description", desc);
      attTypeData.put("display-name", displayName);
      attTypeData.put("visibility", visibility);
      attTypeData.put("mandatory", mandatory);

      // obtain the child of the 'attribute-type' i.e... 'name',
      // primitive-attribute-type',
      // 'pjdefined-attribute-type',
      // 'compound-attribute-type' children

      Element primitiveElement  = (Element)attTypeElement.getElementsByTagName("primitive-attribute-type").item(0);
      Element pjdefinedElement  = (Element)attTypeElement.getElementsByTagName("pjdefined-attribute-type").item(0);

      // Compound attributes are collected only when the type has neither a primitive nor a
      // pjdefined child; getElementsByTagName searches all descendants, so a deeper match also
      // blocks this branch.
      if ((primitiveElement == null) && (pjdefinedElement == null))
      {
         NodeList compoundElements = attTypeElement.getElementsByTagName("compound-attribute-type");

         // Attributes from every compound-attribute-type element are merged into one Vector, in
         // document order.
         for (int i = 0; i < compoundElements.getLength(); i++)
         {
            Element compoundElement = (Element)compoundElements.item(i);
            NodeList attList        = compoundElement.getElementsByTagName("attribute");

            for (int j = 0; j < attList.getLength(); j++)
            {
               attVectors.add(convertAttributeElement((Element)attList.item(j)));
            }
         }
      }

      // The Attributes entry is always present; for a primitive or pjdefined type it is an empty
      // Vector.
      attTypeData.put("Attributes", attVectors);

      return attTypeData;
   }

   /* ========================================================== */
   /* Conversion methods for the DOM elements to Hashtable data. */
   /* ========================================================== */

   /**
    * Converts the specified XML Element <code>Element</code> into a
    * <code>Hashtable</code>.
    *
    * @param pack  The <code>package</code> XML representation.
    * @return Hashtable the package specified as an XML representation
    *            into <code>Hashtable</code>.
    */
   public static Hashtable convertPackageElement(Element pack)
   {
      Hashtable packageData = new Hashtable();

      // The package id must parse as an integer; an absent attribute gives "" and makes the
      // Integer constructor throw NumberFormatException.
      packageData.put("PackageId", new Integer(pack.getAttribute("package-id")));
      packageData.put("PackageName", pack.getAttribute("name"));
      packageData.put("PackageDescription", pack.getAttribute("description"));

      return packageData;
   }

   /**
    * Converts the specified XML Element <code>Element</code> into a
    * <code>Hashtable</code>.
    *
    * @param element  The <code>class</code> XML representation.
    * @return an Instance of <code>Hashtable</code> containing the class.
    */
   public static Hashtable convertClassElement(Element element)
   {
      // Unlike the values below, the class id comes from an XML attribute rather than through
      // NodeUtil, and it is parsed to an Integer later, when the result table is built.
      String classID            = element.getAttribute("javaclass-id");

      log("Java Class : ", " The Java class-Id is        : " + classID);

      String classPackageID     = NodeUtil.getMandatoryNodeValue(element, "package-id");
      String className          = NodeUtil.getMandatoryNodeValue(element, "name");
      String displayName        = NodeUtil.getMandatoryNodeValue(element, "display-name");
      String classDescription   = NodeUtil.getMandatoryNodeValue(element, "description");
      Vector attributes         = new Vector();
      String classAccessSpecifier = "";
      Hashtable accessModifierInfo = null;

      // getElementsByTagName returns every descendant named "attribute" in document order, not
      // just the direct children of the class element.
      NodeList childList = element.getElementsByTagName("attribute");

      for (int i = 0; i < childList.getLength(); i++)
      {
         attributes.addElement(convertAttributeElement((Element)childList.item(i)));
      }

      // Starting from "" makes a class without its own access-specifier map to 1 through
      // convertAccessSpecifier's fallback.
      childList = element.getElementsByTagName("access-specifier");

      for (int i = 0; i < childList.getLength(); i++)
      {
         // Only direct children count here, so specifiers nested inside attributes do not change
         // the class's own specifier; when several direct children match, the last one wins.
         if (childList.item(i).getParentNode() == element)
            classAccessSpecifier = convertAccessSpecifierElement((Element)childList.item(i));
      }

      childList = element.getElementsByTagName("access-modifier");

      for (int i = 0; i < childList.getLength(); i++)
      {
         // Same direct-child filter as for the specifier; when several match, the last
         // access-modifier table overwrites the earlier ones.
         if (childList.item(i).getParentNode() == element)
            accessModifierInfo = convertAccessModifierElement((Element)childList.item(i));
      }

      Hashtable data = new Hashtable();

      data.put("ClassId", new Integer(classID));

      if (displayName != null)
         data.put("display-name", displayName);

      data.put("ClassName", className);
      data.put("ClassDescription", classDescription);
      data.put("PackageId", new Integer(classPackageID));
      // The specifier text is stored as its numeric code: "public" 1, "private" 2, "protected" 4,
      // and anything else 1.
      data.put("AccessSpecifier", new Integer(convertAccessSpecifier(classAccessSpecifier)));
      data.put("ClassAccessModifier", accessModifierInfo);
      data.put("Attributes", attributes);

      return data;
   }

   /**
    * Converts the specified XML Element <code>Element</code> into
    * an Instance of <code>AttributeDTO</code>.
    *
    * @param element  The <code>attribute</code> XML representation.
    * @return Instance of <code>AttributeDTO</code> containing attribute data.
    */
   protected static AttributeDTO convertAttributeElement(Element element)
   {
      // Every field comes from a named value read through NodeUtil; the numeric ones go through
      // Integer.parseInt, so a non-numeric value throws NumberFormatException.
      AttributeDTO attDTO           = new AttributeDTO();

      attDTO.attributeID            = Integer.parseInt(NodeUtil.getMandatoryNodeValue(element, "attribute-id"));
      attDTO.attributeName          = NodeUtil.getMandatoryNodeValue(element, "name");
      attDTO.attributeTypeID        = Integer.parseInt(NodeUtil.getMandatoryNodeValue(element, "attribute-type-id"));
      attDTO.index                  = Integer.parseInt(NodeUtil.getMandatoryNodeValue(element, "index"));
      attDTO.minLength              = Integer.parseInt(NodeUtil.getMandatoryNodeValue(element, "min-length"));
      attDTO.maxLength              = Integer.parseInt(NodeUtil.getMandatoryNodeValue(element, "max-length"));
      attDTO.attributeDescription   = NodeUtil.getMandatoryNodeValue(element, "description");
      attDTO.defaultValue           = NodeUtil.getMandatoryNodeValue(element, "default-value");
      // Boolean.valueOf(String) is true only for "true" in any letter case; any other text, such
      // as "yes", gives false.
      attDTO.mandatory              = Boolean.valueOf(NodeUtil.getMandatoryNodeValue(element, "mandatory"));
      attDTO.dataMandatory          = Boolean.valueOf(NodeUtil.getMandatoryNodeValue(element, "data-mandatory"));
      attDTO.visible                = Boolean.valueOf(NodeUtil.getMandatoryNodeValue(element, "visible"));
      attDTO.attributeObjectIdentifier = Boolean.valueOf(NodeUtil.getMandatoryNodeValue(element, "is-object-identifier"));

      // These helpers each look for their own child section of the attribute element and build the
      // nested DTOs stored on the attribute.
      attDTO.uiComponentDTO = getUIComponentElement(element);
      attDTO.actionDTOList  = getActionElement(element);
      attDTO.captionDTO     = getCaptionElement(element);
      attDTO.validations    = getValidationElement(element);
      attDTO.defaultData    = getDefaultDataElement(element);

      // No parent check is made, so any access-specifier below this attribute element counts; each
      // match overwrites the field, leaving the last one in document order.
      NodeList childList    = element.getElementsByTagName("access-specifier");

      for (int i = 0; i < childList.getLength(); i++)
      {
         attDTO.attributeAccessSpecifier = convertAccessSpecifierElement((Element)childList.item(i));
      }

      // As with the specifier, the last access-modifier found below the attribute element decides
      // the stored table.
      childList = element.getElementsByTagName("access-modifier");

      for (int i = 0; i < childList.getLength(); i++)
      {
         attDTO.accessModifierInfo = convertAccessModifierElement((Element)childList.item(i));
      }

      return attDTO;
   }

   /**
    * Extract the <code>Node</code> from the given node whose tag
    * name if 'ui-component',and create an instance of
    * <code>UIComponentDTO</code>.
    *
    * @param element  The <code>Element</code> whose child has to be returned
    *                 as <code>UIComponentDTO</code>.
    * @return the child of the given node repersenting the ui-component.
    */
   protected static AttributeDTO.UIComponentDTO getUIComponentElement(Element element)
   {
      AttributeDTO.UIComponentDTO uiComp = new AttributeDTO.UIComponentDTO();

      // The ui-component section is located first and its values are then read relative to it,
      // including its own nested position section.
      Node compNode = NodeUtil.getNonMandatoryNode(element, "ui-component");

      uiComp.type             = NodeUtil.getMandatoryNodeValue(compNode, "type");
      uiComp.width            = Integer.parseInt(NodeUtil.getMandatoryNodeValue(compNode, "width"));
      uiComp.height           = Integer.parseInt(NodeUtil.getMandatoryNodeValue(compNode, "height"));
      uiComp.selectionMode    = NodeUtil.getMandatoryNodeValue(compNode, "selection-mode");
      uiComp.position         = getPositionElement(compNode);

      return uiComp;
   }

   /**
    * Extract the <code>Action</code> from the given node whose tag
    * name if 'actions', create and return the list of
    * <code>Action</code>.
    *
    * @param element       The root node.
    * @return  list containing the DTO's for the Action tagged subelement.
    */
   protected static List getActionElement(Element element)
   {
      // An attribute without an actions section yields an empty, non-null list, so callers can
      // iterate without checking.
      List actionsList          = new ArrayList(2);
      Element actionsElement    = (Element) NodeUtil.getNonMandatoryNode(element, "actions");
      if (actionsElement == null)
         return actionsList;
      // Each action element becomes one ActionDTO, in document order; editable and visible are
      // true only when their value reads "true" in any letter case.
      NodeList actionList       = actionsElement.getElementsByTagName("action");

      for (int i = 0; i < actionList.getLength(); i++)
      {
         Node actionNode = actionList.item(i);
         AttributeDTO.ActionDTO actionDTO = new AttributeDTO.ActionDTO();

         actionDTO.type       = NodeUtil.getNonMandatoryNodeValue(actionNode, "type");
         actionDTO.editable   = Boolean.valueOf(NodeUtil.getNonMandatoryNodeValue(actionNode, "editable"));
         actionDTO.visible    = Boolean.valueOf(NodeUtil.getNonMandatoryNodeValue(actionNode, "visible"));
         actionsList.add(actionDTO);
      }

      return actionsList;
   }

   /**
    * Extract the caption information from the node corresponding to
    * the given tag from the given parent node and create a new
    * <code>CaptionDTO</code>.
    *
    * @param element        The <code>Element</code> whose child repersenting the
    *                          caption to be returned as <code>CaptionDTO</code>.
    * @return  The <code>CaptionDTO</code> repersenting the Caption.
    */
   protected static AttributeDTO.CaptionDTO getCaptionElement(Element element)
   {
      AttributeDTO.CaptionDTO captionDTO  = new AttributeDTO.CaptionDTO();
      // The caption's own position is read by getPositionElement relative to the caption node, not
      // the attribute.
      Node captionNode  = NodeUtil.getNonMandatoryNode(element, "caption");

      captionDTO.visible                  = Boolean.valueOf(NodeUtil.getMandatoryNodeValue(captionNode, "visible"));
      captionDTO.displayName              = NodeUtil.getMandatoryNodeValue(captionNode, "display-name");
      captionDTO.position                 = getPositionElement(captionNode);

      return captionDTO;
   }

   /**
    * Extracts the <code>Validations</code> from the given
    * <code>Element</code> and return the array of
    * <code>Validations</code>.
    *
    * @param element          The <code>Element</code> that contain the validations.
    * @return <code>array</code> contains all validations.
    */
   protected static String[] getValidationElement(Element element)
   {
      // A missing validation section gives a zero-length array rather than null.
      Element validationNode  = (Element) NodeUtil.getNonMandatoryNode(element, "validation");
      if (validationNode == null)
         return new String[0];
      NodeList typeList       = validationNode.getElementsByTagName("type");
      int nodeLength          = typeList.getLength();
      // The array is sized from the count of type descendants, so validations[i] holds the text of
      // the i-th type element in document order.
      String[] validations    = new String[nodeLength];

      for (int i = 0; i < nodeLength; i++)
      {
         validations[i] = NodeUtil.getValue(typeList.item(i));
      }

      return validations;
   }

   /**
    * Extract the Position Information from the 'position' child
    * of the given node and create a new <code>PositionDTO</code>.
    *
    * @param node        The root node of the node to be returned as
    *                    <code>PositionDTO</code>.
    * @return  The <code>PositionDTO</code> repersenting the position information.
    */
   protected static AttributeDTO.PositionDTO getPositionElement(Node node)
   {
      AttributeDTO.PositionDTO posDTO = new AttributeDTO.PositionDTO();
      // Both coordinates are parsed with Integer.parseInt and must be whole decimal numbers; for
      // example "x-pos" 10 and "y-pos" 25 give xPos 10 and yPos 25.
      Node posElement   = NodeUtil.getNonMandatoryNode(node, "position");

      posDTO.xPos       = Integer.parseInt(NodeUtil.getMandatoryNodeValue(posElement, "x-pos"));
      posDTO.yPos       = Integer.parseInt(NodeUtil.getMandatoryNodeValue(posElement, "y-pos"));

      return posDTO;
   }

   /**
    * Extracts the data for the given <code>DefaultData</code>.
    *
    * @param element      The <code>Element</code> that contains the default data.
    * @return list of default-datas.
    */
   protected static List getDefaultDataElement(Element element)
   {
      // An absent default-data section yields an empty list; otherwise each data element's value
      // is added in document order.
      List defDataList        = new ArrayList(2);
      Element defDataElement  = (Element) NodeUtil.getNonMandatoryNode(element, "default-data");
      if (defDataElement == null)
         return defDataList;
      NodeList dataList       = defDataElement.getElementsByTagName("data");

      for (int i = 0; i < dataList.getLength(); i++)
      {
         defDataList.add(NodeUtil.getValue(dataList.item(i)));
      }

      return defDataList;
   }

   /**
    * Returns the access specifier value from the given access
    * specifier element .
    *
    * @param accessSpecifierElement  The <code>Element</code> that contains
    *                                the access specifier.
    * @return the access specifier string.
    */
   protected static String convertAccessSpecifierElement(Element accessSpecifierElement)
   {
      // Returns "" when the specifier attribute is absent, which convertAccessSpecifier then maps
      // to 1.
      return accessSpecifierElement.getAttribute("specifier");
   }

   /**
    * Returns the access specifier value from the given access
    * specifier string.
    *
    * @param accessSpecifier  The <code>string</code> that contains
    *                                the access specifier.
    * @return the access specifier int value.
    */
   protected static int convertAccessSpecifier(String accessSpecifier)
   {
      // equals is called on the argument, so a null string throws NullPointerException; callers
      // here pass either "" or a getAttribute result.
      if (accessSpecifier.equals("public"))
      {
         return 1;
      }
      else if (accessSpecifier.equals("protected"))
      {
         return 4;
      }
      else if (accessSpecifier.equals("private"))
      {
         return 2;
      }

      // Unknown text, including "", falls through to the same code as "public"; for example
      // "package" gives 1.
      return 1;
   }

   /**
    * Converts the AccessModifiers into <code>Hashtable</code>.
    *
    * @param accessModifierElement  The <code> Element</code> that contains
    *                               the access modifiers.
    * @return AccessModifiers <code> Hashtable</code> consists of static,
    *           final,abstract,transient,volatile,synchronize key names.
    */
   protected static Hashtable convertAccessModifierElement(Element accessModifierElement)
   {
      Hashtable accessModifierInfo  = new Hashtable();
      boolean modifiers             = false;

      // Each flag only tests whether the attribute has a non-empty value; the text itself is not
      // read, so is-static="false" still yields true, while an absent attribute yields false.
      modifiers = !"".equals(accessModifierElement.getAttribute("is-static"));

      accessModifierInfo.put("StaticAccessModifier", new Boolean(modifiers));
      modifiers = !"".equals(accessModifierElement.getAttribute("is-final"));

      accessModifierInfo.put("FinalAccessModifier", new Boolean(modifiers));
      modifiers = !"".equals(accessModifierElement.getAttribute("is-abstract"));

      accessModifierInfo.put("AbstractAccessModifier", new Boolean(modifiers));
      modifiers = !"".equals(accessModifierElement.getAttribute("is-synchronize"));

      accessModifierInfo.put("SynchronizeAccessModifier", new Boolean(modifiers));
      modifiers = !"".equals(accessModifierElement.getAttribute("is-volatile"));

      accessModifierInfo.put("VolatileAccessModifier", new Boolean(modifiers));
      modifiers = !"".equals(accessModifierElement.getAttribute("is-transient"));

      accessModifierInfo.put("TransientAccessModifier", new Boolean(modifiers));

      return accessModifierInfo;
   }

   /**
    * Converts the attribute property configuaration into
    * <code> Map </code> with <key,value> pairs.
    *
    * @param propertyVector a <code> vector </code> conatins
    *                       the property <code>Element</code>.
    *
    * @return a <code> HashMap</code> conatins key value pair.
    */
   protected static Map convertAttributePropertyElements(Vector propertyVector)
   {
      // Only the first element of the Vector is read; an empty Vector or a null first entry
      // returns null instead of an empty map.
      Map properties = new HashMap();

      if (propertyVector.isEmpty())
      {
         return null;
      }

      Element propertyElement = (Element) propertyVector.elementAt(0);

      if (propertyElement == null)
      {
         return null;
      }

      NodeList propertyNodes  = propertyElement.getChildNodes();
      int nodeCount           = propertyNodes.getLength();

      for (int i = 0; i < nodeCount; i++)
      {
         Node node = propertyNodes.item(i);

         // Whitespace text between property elements is skipped so that only element children are
         // cast and read.
         if (node instanceof Text)
         {
            continue;
         }

         Element property  = (Element) node;
         String name       = property.getAttribute("name");

         String value      = property.getAttribute("value");
         // Property values become Booleans, true only for "true" in any letter case; a repeated
         // name keeps the last value.
         properties.put(name, new Boolean(value));
      }

      return properties;
   }

   /**
    * Builds a participant table for a local class: the class id must parse as an integer, while
    * the other attributes are optional and are left out of the table when empty.
    */
   public static Hashtable convertLocalParticipantElement(String modelName, Element element)
   {
      Integer classID   = new Integer(element.getAttribute("javaclass-id"));
      String packageName   = element.getAttribute("package-id");

      String roleName      = element.getAttribute("rolename");
      String min           = element.getAttribute("min-multiplicity");
      String max           = element.getAttribute("max-multiplicity");

      // getAttribute returns "" for an absent attribute, so empty strings are turned into null
      // here to mean "not given".
      if (packageName != null && packageName.length() == 0)
      {
         packageName = null;
      }

      if (roleName != null && roleName.length() == 0)
      {
         roleName = null;
      }

      if (min != null && min.length() == 0)
      {
         min = null;
      }

      if (max != null && max.length() == 0)
      {
         max = null;
      }

      Hashtable data = new Hashtable();

      data.put("ParticipantModelName", modelName);
      data.put("ClassId", classID);

      // A participant without a package-id still gets a ParticipantPackageName entry, holding the
      // "<Null Package>" marker instead.
      if (packageName != null)
      {
         data.put("ParticipantPackageName", packageName);
      }
      else
      {
         data.put("ParticipantPackageName", "<Null Package>");
      }

      if (roleName != null)
      {
         data.put("ParticipantRoleName", roleName);
      }

      if (min != null)
      {
         data.put("ParticipantMinMultiplicity", min);
      }

      if (max != null)
      {
         data.put("ParticipantMaxMultiplicity", max);
      }

      return data;
   }

   /**
    * Maps the 'type' attribute of the given relation element to its
    * relation type code.
    *
    * @param relationElement  The relation XML representation.
    * @return the relation type code, 100 if the type is unknown.
    */
   protected static int getRelationType(Element relationElement)
   {
      // Maps to the Invariants constants, while RelationElement.getRelationType maps the same text
      // to JavaClassRelation constants; both give 100 for unknown text.
      String relationType = relationElement.getAttribute("type");

      if (relationType.equals("inheritance"))
      {
         return INHERITANCE_RELATION;
      }
      else if (relationType.equals("aggregation"))
      {
         return AGGREGATION_RELATION;
      }
      else if (relationType.equals("association"))
      {
         return ASSOCIATION_RELATION;
      }

      return 100;
   }

   /**
    * Splits a relation element into its direct children: relation-source, relation-target and an
    * optional javaclass link class. It then narrows source and target to the participant elements
    * inside them, and records whether the target is local or remote.
    */
   public static class RelationElement
   {
      protected Element linkClass;
      protected Element sourceParticipant;
      protected Element targetParticipant;
      /**
       * Holds LOCAL_TARGET or REMOTE_TARGET once both participants are found; it stays 0 when the
       * source or the target wrapper is missing.
       */
      protected int targetParticipantType;
      protected byte direction;
      protected String relationName;
      protected int relationId;
      protected String relationType;
      protected boolean isObject;

      public RelationElement(Element element)
      {
         this.relationName = element.getAttribute("name");
         // The relation id is required and must parse as an integer, otherwise the constructor
         // throws NumberFormatException.
         this.relationId = new Integer(element.getAttribute("javaclass-relation-id")).intValue();
         // Only the exact text "yes" marks the relation as an object; any other value, or none,
         // gives false.
         this.isObject = element.getAttribute("is-object").equals("yes");
         this.relationType = element.getAttribute("type");

         // 1 = unidirectional, 2 = bidirectional
         this.direction = element.getAttribute("direction").equals("unidirectional")
            ? JavaClassRelation.UniDirectional : JavaClassRelation.BiDirectional ;

         // Only direct element children are inspected, so relation-source, relation-target or
         // javaclass elements nested deeper are not picked up; if a tag repeats, the last one is
         // kept.
         NodeList nodeList = element.getChildNodes();
         int count = nodeList.getLength();

         for (int i = 0; i < count; i++)
         {
            Node node = nodeList.item(i);

            if (node instanceof Element)
            {
               Element child = (Element) nodeList.item(i);

               if (child.getNodeName().equals("relation-source"))
               {
                  this.sourceParticipant = child;
               }
               else
               {
                  if (child.getNodeName().equals("relation-target"))
                  {
                     this.targetParticipant = child;
                  }
                  else if (child.getNodeName().equals("javaclass"))
                  {
                     this.linkClass = child;
                  }
               }
            }
         }

         // Runs after the loop because it needs both wrapper elements, and it replaces them with
         // the participant elements found inside.
         findSourceAndDestinationParticipants();
      }

      protected void findSourceAndDestinationParticipants()
      {
         // Without both wrappers the fields keep the raw child elements, or null, and
         // targetParticipantType stays 0.
         if (this.sourceParticipant == null)
         {
            return;
         }
         else if (this.targetParticipant == null)
         {
            return;
         }

         // The source is assumed to hold a local-participant; if none exists the source becomes
         // null.
         this.sourceParticipant = (Element) this.sourceParticipant.getElementsByTagName("local-participant").item(0);

         Element localTargetParticipant = (Element) this.targetParticipant.getElementsByTagName("local-participant").item(0);

         // A target is taken as local when a local-participant exists below it; otherwise the
         // first remote-participant is used.
         if (localTargetParticipant == null)
         {
            this.targetParticipant = (Element) this.targetParticipant.getElementsByTagName("remote-participant").item(0);
         }
         else
         {
            this.targetParticipant = localTargetParticipant;
         }

         // The type is chosen from the tag name of the element just selected, so a target wrapper
         // with a local-participant gives LOCAL_TARGET and any other gives REMOTE_TARGET.
         if (targetParticipant.getNodeName().equals("local-participant"))
         {
            this.targetParticipantType = LOCAL_TARGET;
         }
         else
         {
            this.targetParticipantType = REMOTE_TARGET;
         }

         if (isObject && linkClass == null)
         {
            return;
         }
         else if (direction == JavaClassRelation.BiDirectional && targetParticipantType == REMOTE_TARGET)
         {
            return;
         }
      }

      public Element getLinkClass()
      {
         return linkClass;
      }

      public Element getSourceParticipant()
      {
         return sourceParticipant;
      }

      public Element getTargetParticipant()
      {
         return targetParticipant;
      }

      public int getTargetParticipantType()
      {
         return targetParticipantType;
      }

      public byte getRelationDirection()
      {
         return direction;
      }

      public String getRelationName()
      {
         return relationName;
      }

      /**
       * Converts the stored type text on each call; for example "association" gives
       * JavaClassRelation.BinaryAssociation, and text outside the three known values gives 100.
       */
      public int getRelationType()
      {
         if (this.relationType.equals("inheritance"))
         {
            return JavaClassRelation.Inheritance;
         }
         else if (this.relationType.equals("aggregation"))
         {
            return JavaClassRelation.Aggregation;
         }
         else if (this.relationType.equals("association"))
         {
            return JavaClassRelation.BinaryAssociation;
         }
         else
         {
            return 100;
         }
      }

      public int getRelationId()
      {
         return relationId;
      }
   }

   /**
    * Builds the relation table, starting either from a full class table for a link class or from
    * an empty one, and then adds relation-level values and the participants chosen by relation
    * type.
    */
   public static Hashtable convertRelationElement(Element element)
   {
      Hashtable data          = null;
      RelationElement relation   = new RelationElement(element);

      Element linkClass = relation.getLinkClass();
      if (linkClass != null)
      {
         // With a link class, all of its class entries are copied in first, and the relation's own
         // id and name then overwrite ClassId and ClassName.
         data  = convertClassElement(linkClass);
         data.put("RelationAsObject", new Boolean(true));
      }
      else
      {
         data = new Hashtable();
         data.put("RelationAsObject", new Boolean(false));
      }

      data.put("ClassId", new Integer(relation.getRelationId()));
      data.put("ClassName", relation.getRelationName());

      byte direction = relation.getRelationDirection();
      data.put("RelationDirection", new Byte(direction));

      data.put("Description", element.getAttribute("description"));

      // new Byte(String) needs a decimal value from -128 to 127; an absent persistent-type gives
      // "" and throws NumberFormatException.
      data.put("PersistenceType", new Byte(element.getAttribute("persistent-type")));

      String inheritanceType = element.getAttribute("inheritance-type");

      // InheritanceType is added only when the attribute has a non-empty value, so an absent
      // attribute does not reach the Byte parse.
      if (!"".equals(inheritanceType))
      {
             data.put("InheritanceType", new Byte(element.getAttribute("inheritance-type")));
      }

      Element sourceElement   = relation.getSourceParticipant();
      Element destinationElement = relation.getTargetParticipant();

      // The participant keys depend on the relation kind: Parent and Child, Owner and Aggregate,
      // or Source and Destination. A type code of 100 matches no case, so the table gets no
      // participant entries.
      switch (relation.getRelationType())
      {
         case JavaClassRelation.Inheritance:
         {
            data.put("Parent", convertParticipantElement(sourceElement, LOCAL_TARGET));
            data.put("Child", convertParticipantElement(destinationElement, LOCAL_TARGET));
            break;

         }
         case JavaClassRelation.Aggregation:
         {
            data.put("Owner", convertParticipantElement(sourceElement, LOCAL_TARGET));
            data.put("Aggregate", convertParticipantElement(destinationElement, LOCAL_TARGET));
            break;
         }
         case JavaClassRelation.BinaryAssociation:
         {
            data.put("Source", convertParticipantElement(sourceElement, LOCAL_TARGET));
            // Only an association passes the real target type, so a remote destination reads its
            // id from "external-javaclass-id"; inheritance and aggregation always read
            // "javaclass-id".
            data.put("Destination", convertParticipantElement(destinationElement, relation.getTargetParticipantType()));
            break;
         }
      }

      //adding relational properties

      NodeList classRelationPropertyNode   = element.getElementsByTagName("relational-properties");
      // Only the first relational-properties element below the relation, at any depth, is used;
      // the entry is left out when none exists.
      Element relationPropertyElement      = (Element)classRelationPropertyNode.item(0);

      if (relationPropertyElement != null)
      {
         Map relationProperties  = convertRelationPropertiesElement(relationPropertyElement);
         data.put("Relational Properties", relationProperties);
      }

      return data;
   }

   /**
    * Each element of the Vector must be a DOM Element, since the cast throws ClassCastException
    * otherwise; order is preserved, and absent attributes give "".
    */
   public static List convertRulesInfoElements(Vector rulesElements)
   {
      List rulesInfoList   = new ArrayList();
      Iterator iterator    = rulesElements.iterator();

      while (iterator.hasNext())
      {
         // A new RuleBuilderInfo is created for each element, so list entries never share an
         // object.
         RuleBuilderInfo rulesInfo  = new RuleBuilderInfo();
         Element rulesElement    = (Element)iterator.next();

         rulesInfo.platforms  = rulesElement.getAttribute("platform");

         rulesInfo.fileName   = rulesElement.getAttribute("file-name");

         rulesInfoList.add(rulesInfo);

      }

      return rulesInfoList;
   }

   /**
    * Same pattern as the rules conversion: one FusionBuilderInfo per element, in Vector order,
    * with "" for absent attributes.
    */
   public static List convertFusionInfoElements(Vector fusionElements)
   {
      List fusionInfoList  = new ArrayList();
      Iterator iterator    = fusionElements.iterator();

      while (iterator.hasNext())
      {
         FusionBuilderInfo fusionInfo  = new FusionBuilderInfo();
         Element fusionElement      = (Element)iterator.next();

         fusionInfo.adapterName     = fusionElement.getAttribute("adapter");
         fusionInfo.subAdapterName  = fusionElement.getAttribute("sub-adapter");
         fusionInfo.fileName        = fusionElement.getAttribute("file-name");

         fusionInfoList.add(fusionInfo);
      }

      return fusionInfoList;
   }

   /**
    * The type argument picks which attribute holds the class id, javaclass-id for LOCAL_TARGET and
    * external-javaclass-id otherwise; that attribute must parse as an integer.
    */
   protected static Hashtable convertParticipantElement(Element relationElement, int type)
   {
      Hashtable participant   = new Hashtable();

      Element participantElement  = relationElement;

      Integer classID;

      if (type == LOCAL_TARGET)
      {
         classID  = new Integer(participantElement.getAttribute("javaclass-id"));
      }
      else
      {
         classID  = new Integer(participantElement.getAttribute("external-javaclass-id"));
      }

      String roleName   = participantElement.getAttribute("rolename");
      String min        = participantElement.getAttribute("min-multiplicity");
      String max        = participantElement.getAttribute("max-multiplicity");

      // Empty role names and minimum multiplicities become null and are then left out of the
      // table.
      if (roleName != null && roleName.length() == 0)
      {
         roleName = null;
      }

      if (min != null && min.length() == 0)
      {
         min = null;
      }

      participant.put("ParticipantClassId", classID);

      if (roleName != null)
      {
         participant.put("ParticipantRoleName", roleName);
      }

      if (min != null)
      {
         participant.put("ParticipantMinMultiplicity", min);
      }

      if (max != null)
      {
         participant.put("ParticipantMaxMultiplicity", max);
      }

      return participant;
   }

   /**
    * Builds a short type table with id, optional package id, name and display name; unlike
    * convertAttributeTypeElement it reads no child attributes or flags.
    */
   public static Hashtable convertUserDefinedAttributeType(Element attTypeElement)
   {
      Hashtable attTypeData = new Hashtable();

      attTypeData.put("AttributeTypeId", new Integer(attTypeElement.getAttribute("attribute-type-id")));

      // As in convertAttributeTypeElement, an absent package-id leaves out PackageId instead of
      // parsing an empty string.
      Attr packageIdAtt = attTypeElement.getAttributeNode("package-id");

      if (packageIdAtt != null)
      {
         attTypeData.put("PackageId", new Integer(packageIdAtt.getValue()));
      }

      attTypeData.put("AttributeTypeName", attTypeElement.getAttribute("name"));
      attTypeData.put("AttributeTypeDisplayName", attTypeElement.getAttribute("display-name"));

      return attTypeData;
   }

   public static List convertDeploymentInfoElements(Vector deployerElements)
   {
      List deployerInfoList   = new ArrayList();
      Iterator iterator       = deployerElements.iterator();

      while (iterator.hasNext())
      {
         iterator.next();
      }

      return deployerInfoList;
   }

   public static Map convertRelationPropertiesElement(Element relationPropertyElement)
   {
      return new HashMap();
   }

   /**
    * Writes to standard output in the form subsystem, then " --> ", then the message;
    * convertClassElement uses it to report each class id it reads.
    */
   public static void log(String subSystem, String msg)
   {
      System.out.println(subSystem + " --> " + msg);
   }

   /**
    * Collects every name-value-pair descendant into a map of string values. A repeated name keeps
    * the last value in document order, and a pair without a name is stored under the key "".
    */
   public static Map convertPropertiesElement(Element propertiesElement)
   {
      Map properties          = new HashMap();
      // getElementsByTagName searches all depths, so pairs nested inside other children of the
      // properties element are included.
      NodeList nameValuePairList = propertiesElement.getElementsByTagName("name-value-pair");

      for (int i = 0; i < nameValuePairList.getLength(); i++)
      {
         Element nodeElement = (Element) nameValuePairList.item(i);
         properties.put(nodeElement.getAttribute("name"), nodeElement.getAttribute("value"));
      }

      return properties;
   }

   public static void main(String[] args)
   {
      String text    = "10adsada";
      int i          = Integer.parseInt(text);
      System.out.println("The int value is " + i);
      i             += 20;
      System.out.println("The int value is " + i);
   }
}
