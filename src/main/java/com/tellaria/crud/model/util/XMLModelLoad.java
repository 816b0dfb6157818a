/*
 * Builds a Model from a model XML document and also offers static helpers that print a DOM tree to
 * `out`. The flow is: getDocumentRootElement parses a file or stream into a DOM root through
 * XMLWorker. process then checks the root's version attribute and uses ElementLocator to group the
 * root's child elements by the tag names in MainElements. Each group is keyed by its id attribute
 * and handed, in a fixed order, to an XMLModelBC wrapping a fresh model. Results come back in a
 * Hashtable under ErrorList, Model and ModelName, and errorList is instance state shared by all
 * loading steps.
 */
package com.tellaria.crud.model.util;

import com.tellaria.arch.xml.XMLWorker;
import com.tellaria.crud.model.JavaClass;
import com.tellaria.crud.model.Model;
import com.tellaria.crud.model.ModelFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLModelLoad implements Invariants {

	/**
	 * Added to errorList, together with the caught throwable's text, whenever getXMLModel fails to
	 * parse or process a document.
	 */
	private final static String SAXErrorMessage = "XML File is NOT WELL FORMATED"
			+ " or NOT VALID or a WRONG file format is specified";
	/**
	 * Added to errorList by process when the version attribute is blank or isCompatible rejects
	 * it.
	 */
	final String VersionFailure = "Version Incompatibility: Run this model file"
			+ " through Migration tool and try to load";

	protected static PrintStream out = System.out;
	/**
	 * One buffer is shared by every getDepthString call and cleared at the start of each call;
	 * each call hands back its own String built from the buffer.
	 */
	protected static StringBuffer buffer = new StringBuffer();

	protected XMLModelBC businessController = null;

	/**
	 * Collects messages from the business controller and the loader; process swaps in a new Vector
	 * once the version check passes, so a returned ErrorList holds only that load's messages.
	 */
	protected Vector errorList = new Vector();
	protected Model model = null;


	// Method that returns a string with one tab for each level
	// of depth of the node in the hierarchy
	protected static String getDepthString(int depth) {

		// Clearing first keeps tabs from an earlier call out of the result; for example, depth 2
		// yields exactly two tab characters.
		buffer.setLength(0);

		for (int i=0; i < depth; i++) {
			buffer.append("\t");
		}

		return buffer.toString();
	}

	// Method that dumps information specific to the Document node.
	// There are no attributes, no children and its value is null.
	protected static void printDocumentNode(Node node, int depth) {

		out.println("<Document " + node.getNodeName() + ">");
	}

	// Method that dumps Element specific information including
	// the name and attributes (if any). Child nodes are then
	// processed one level deeper (which includes any nested nodes).
	protected static void printElementNode(Node node, int depth) {

		// Start by displaying the information about the element
		out.println(getDepthString(depth) + "<Element " +
								node.getNodeName() + ">");

		// Extract the attributes (if any) and display them
		NamedNodeMap attributes = node.getAttributes();
		int count=0;

		if (attributes != null) {

			count = attributes.getLength();

			for (int j = 0; j < count; j++) {

				Node current_node = attributes.item(j);
				out.println(getDepthString(depth) +
						 current_node.getNodeName() + " = " +
						 current_node.getNodeValue());
			}
		}

		// Next extract the children an process each from this level
		NodeList children = node.getChildNodes();

		if (attributes != null) {
			count = children.getLength();
			for (int k = 0; k < count; k++) {
				Node current_node = children.item(k);
				// Recursing through processNode prints each child one tab deeper, so nested
				// elements and text indent by their level in the tree.
				processNode(current_node, depth + 1);
			}
			return;
		}
	}

	// TextValue(PCdata value) display
	protected static void printTextNode(Node node, int depth) {
		// Trimming drops the surrounding whitespace, so a whitespace-only text node between
		// elements prints as an indentation-only line.
		out.println(getDepthString(depth) + node.getNodeValue().trim());
	}

	public static Element getDocumentRootElement(String xmlFileName, boolean isValidating) throws Exception {

		try {
			// Any failure, including a missing file, is wrapped in an Exception that keeps the
			// original throwable as its cause.
			InputStream is = new FileInputStream(xmlFileName);
			return getDocumentRootElement(is,isValidating);
		}
		catch(Throwable t) {
			throw new Exception(" Could not load model xml ",t);
		}
	}

	public static Element getDocumentRootElement(InputStream is, boolean isValidating) throws Exception {

		try {
			XMLWorker loadWorker = new XMLWorker();
			// The flag is set before read so that the parse honours the caller's choice of
			// validation.
			loadWorker.validating = isValidating;

			return loadWorker.read(is).getDocumentElement();
		}
		catch(Throwable t) {
			throw new Exception(" Could not load model xml ",t);
		}
	}

	// General-purpose method to process the node.
	// It determines its type or ignores it and
	// invokes the node-specific method
	protected static void processNode(Node node, int depth) {

		// A null node prints nothing; attributes, comments and other node types fall to the
		// default branch and are ignored as well.
		if (node == null)
			return;

		switch (node.getNodeType()) {
			case Node.DOCUMENT_NODE:
				printDocumentNode(node, depth);
				break;
				
			case Node.ELEMENT_NODE:
				printElementNode(node, depth);
				break;
				
			case Node.TEXT_NODE:
				printTextNode(node, depth);
				break;

			default:
				break;
		}
	}

	public Hashtable getXMLModel(String xmlFile, boolean isValidating) {

		Hashtable hash = new Hashtable();

		try { // Initialize the parser and load the file
			Element element = getDocumentRootElement(xmlFile,isValidating);

			// A null root skips process, and the caller then gets an empty table with no ErrorList
			// or Model key.
			if (element != null)
				hash = process(element);

			return hash;
		} catch (Throwable t) {
			// The stack trace is printed, then both messages go onto the instance errorList, which
			// is returned as the only entry, with no Model key.
			t.printStackTrace();
			errorList.addElement(SAXErrorMessage);
			errorList.addElement("Error: " + t);
			hash.put("ErrorList", errorList);
			return hash;
		}
	}


	/**
	 * Unlike the file variant, this one passes the root to process without a null check and prints
	 * no stack trace when it fails.
	 */
	public Hashtable getXMLModel(InputStream xmlFile, boolean isValidating) {
		Hashtable hash = new Hashtable();

		try { // Initialize the parser and load the file

			Element element = getDocumentRootElement(xmlFile,isValidating);
			hash = process(element);

			return hash;
		} catch (Throwable t) {
			errorList.addElement(SAXErrorMessage);
			errorList.addElement("Error: " + t);
			hash.put("ErrorList", errorList);
			return hash;
		}
	}

	public static void Log(Object o) {
		
		System.out.println("::" + o);
	}
	
	//Inner Class.
	public static class ElementLocator {

		Hashtable elements = new Hashtable();

		public ElementLocator(String [] elementStrings, Node element) {
			for (int i = 0; i < elementStrings.length; i++) {
				elements.put(elementStrings[i], new Vector());
			}

			NodeList nodeList = element.getChildNodes();
			if (nodeList != null) {
				int len = nodeList.getLength();
				for (int i = 0; i < len; i++) {
					Node currentNode = nodeList.item(i);
					// Text, comments and elements with unlisted names come back null and are
					// skipped; each bucket keeps document order.
					String elementString = getValidElement(currentNode, elementStrings);
					if (elementString != null) {
						Vector currentVector = (Vector)elements.get(elementString);
						currentVector.addElement(currentNode);
					}
				}
			}
		}

		public Vector getElements (String elementString) {
			return (Vector)elements.get(elementString);
		}

		/**
		 * Returns the array entry equal to the node's name, or null for non-element nodes and
		 * unmatched names.
		 */
		protected String getValidElement(Node currentNode, String [] elementStrings) {
			if (!(currentNode instanceof Element))
				return null;

			Element currentElement = (Element)currentNode;
			String nodeName = currentElement.getNodeName();
			for (int i = 0; i < elementStrings.length; i++) {
				if (elementStrings[i].equals(nodeName)) {
					return elementStrings[i];
				}
			}

			return null;
		}
	}


	/**
	 * Keys each element by its package-qualified name; package "a.b" with name "C" gives key
	 * "a.b.C", while an empty package gives "C". When two elements share a key, the later one
	 * replaces the earlier.
	 */
	protected static Hashtable sortClassElements(Vector elements) {
		Hashtable hash = new Hashtable();

		for (int i = 0; i < elements.size(); i++) {
			Element element = (Element)elements.elementAt(i);
			String packageName = element.getAttribute("package");
			String name = element.getAttribute("name");

			if (packageName != null && packageName.length() != 0)
				name = packageName + "." + name;

			hash.put(name, element);
		}

		return hash;
	}

	/**
	 * Keys each element by the value of the named attribute; if two elements share a value, the
	 * one later in the Vector wins.
	 */
	public static Hashtable sortElements(Vector elements, String nameAttribute) {
		Hashtable hash = new Hashtable();

		for (int i = 0; i < elements.size(); i++) {
			Element element = (Element)elements.elementAt(i);
			String name = element.getAttribute(nameAttribute);
			hash.put(name, element);
		}

		return hash;
	}

	
	/**
	 * Keeps only elements whose is-object attribute equals "yes" in any letter case, so "YES"
	 * passes and "no" is dropped. The kept elements are keyed by nameAttribute.
	 */
	public static Hashtable sortElementsForRelationAsObject(Vector elements, String nameAttribute) {
		Hashtable hash = new Hashtable();

		for (int i = 0; i < elements.size(); i++) {
			Element element = (Element)elements.elementAt(i);
			String is_object = element.getAttribute("is-object");
			if (is_object.equalsIgnoreCase("yes"))
			{	
				String name = element.getAttribute(nameAttribute);				
				hash.put(name, element);
			}
		}

		return hash;
	}
	
	/**
	 * Same keying as sortElements: one entry per attribute value, and the last duplicate wins.
	 */
	public static Hashtable sortElementsRelation(Vector elements, String nameAttribute) {
		Hashtable hash = new Hashtable();

		for (int i = 0; i < elements.size(); i++) {
			Element element = (Element)elements.elementAt(i);
			String name = element.getAttribute(nameAttribute);
			hash.put(name, element);
		}

		return hash;
	}
	

	/**
	 * For each key in extraHash that also names an element in hash, copies the
	 * objectIdentifierGeneration attribute across and flags matching attribute children. Keys
	 * found only in extraHash are skipped.
	 */
	protected static void mergeExtra(Hashtable hash, Hashtable extraHash) {
		Enumeration enu = extraHash.keys();
		String identifier = "objectIdentifierGeneration";
		while (enu.hasMoreElements()) {
			String name = (String)enu.nextElement();
			Element extraClassElement = (Element)extraHash.get(name);
			Element classElement = (Element)hash.get(name);
			if (classElement == null)
				continue;
			String value = extraClassElement.getAttribute(identifier);
			if (value != null)
				classElement.setAttribute(identifier, value);
			NodeList list = extraClassElement.getChildNodes();
			int len = list.getLength();
			for (int i = 0; i < len; i++) {
				Node node = list.item(i);
				if (node.getNodeName().equals("objectIdentifier")) {
					Element objectIdentifier = (Element)node;
					String nameAttr = objectIdentifier.getAttribute("name");
					// Each objectIdentifier child scans every attribute child of the target
					// element; for example, objectIdentifier name="id" sets objectIdentifier="yes"
					// on attribute name="id".
					NodeList childNodes = classElement.getChildNodes();
					int childLen = childNodes.getLength();
					for (int j = 0; j < childLen; j++) {
						Node childNode = childNodes.item(j);
						if (childNode.getNodeName().equals("attribute")) {
							Element attribute = (Element)childNode;
							String nameForAnAttribute = attribute.getAttribute("name");
							if (nameForAnAttribute.equals(nameAttr))
								attribute.setAttribute("objectIdentifier", "yes");
						}
					}
				}
			}
		}
	}

	// Method that dumps a Text node's value or an Element's name,
	// attributes and children; other node types are ignored.
	protected static void printNode(Node node, int depth) {

		// Text is printed as is, without the trimming that printTextNode applies.
		if (node instanceof Text) {
			out.println(getDepthString(depth) + node.getNodeValue());
			return;
		}
		if ( ! (node instanceof Element))
			return;

		out.println(getDepthString(depth) + node.getNodeName());

		NamedNodeMap attributes = node.getAttributes();
		int count=0;

		if (attributes != null) {

			count = attributes.getLength();

			for (int j = 0; j < count; j++) {

				Node current_node = attributes.item(j);
				out.println(getDepthString(depth) +
						 current_node.getNodeName() + " = " +
						 current_node.getNodeValue());
			}
		}

		else
			return;

		// Next extract the children an process each from this level
		NodeList children = node.getChildNodes();

		count = children.getLength();

		for (int k = 0; k < count; k++) {

			Node current_node = children.item(k);
			// Each child is printed one level deeper, recursing down the whole subtree.
			printNode(current_node, depth + 1);
		}
	}

	/**
	 * Being a public instance method, a subclass can override it to reject versions; the check in
	 * process calls it only when the version is not blank.
	 */
	public boolean isCompatible(String modelVersion) {
		// Every model version is currently accepted.
		return true;
	}

	/**
	 * Checks the version first and returns early on failure. It then locates, keys and loads
	 * packages, attribute types, classes and relations into a new temporary model through a new
	 * XMLModelBC.
	 */
	protected Hashtable process(Element element) {

		Hashtable hash = new Hashtable();

		String modelVersion = element.getAttribute("version");
		
		log("The model version is : " +modelVersion );

		//Version Compatibility Checking.
		if (modelVersion.trim().length() == 0 || ! isCompatible(modelVersion)) {
			// At this point errorList is still the one from before this call, so the returned
			// ErrorList may also hold earlier messages.
			errorList.add(VersionFailure);
			hash.put("ErrorList", errorList);
			return hash;
		}
		// The vectors follow MainElements order; indices 0, 1, 4 and 5 are read below, keyed by
		// the package, class, attribute-type and relation id attributes.
		ElementLocator elementLocator = new ElementLocator(MainElements, element);
		Vector [] vectors = new Vector[MainElements.length];
		String modelName = element.getAttribute("name");
		log("The model name is : " + modelName);
		for (int i = 0; i < MainElements.length; i++) {
			vectors[i] = elementLocator.getElements(MainElements[i]);			
		}

		Hashtable packageElements = sortElements(vectors[0], "package-id");
		Hashtable classElements = sortElements(vectors[1], "javaclass-id");
		Hashtable attributeTypeElements = sortElements(vectors[4], "attribute-type-id");
		Model tempModel;
		// The model is created fresh and then emptied of Java classes, so only the loaded classes
		// end up in it.
		tempModel = ModelFactory.createModel("LoadingTemporaryModel");
		tempModel.setDescription(element.getAttribute("description"));
		// The Integer(String) constructor throws NumberFormatException for a missing or
		// non-numeric current-component-id; getXMLModel then reports it through ErrorList.
		tempModel.setCurrentComponentId(new Integer(element.getAttribute("current-component-id")));
		tempModel.removeAllJavaClasses();
		// The new list and controller must exist before the add* calls, since each call writes
		// through businessController and reports into errorList.
		errorList = new Vector();
		businessController = new XMLModelBC(tempModel);
		addPackageElements(packageElements);
		addAttributeTypeElements(attributeTypeElements);
		addClassElements(classElements);
		addRelationElements(sortElements(vectors[5], "javaclass-relation-id"));
		hash.put("ErrorList", errorList);
		hash.put("Model", tempModel);
		hash.put("ModelName", modelName);
		return hash;
	}
	
	protected void addClassElements(Hashtable classElements) {
		Enumeration enu = classElements.keys();
		while (enu.hasMoreElements()) {
			String idVal = (String)enu.nextElement();
			Element classElement = (Element)classElements.get(idVal);
			// The converter turns the element into a data table, and the controller appends any
			// problems it finds to errorList.
			Hashtable classElementData = XMLModelConverter.convertClassElement(classElement);
			businessController.addJavaClassData(classElementData,errorList);
		}
	}
	
	/**
	 * Converts each relation element in the table and passes it to addRelationAsObjectData,
	 * collecting problems in errorList.
	 */
	protected void addRelationAsObject(Hashtable classRelation) {
		Enumeration enu = classRelation.keys();
		while (enu.hasMoreElements()) {
			String idVal = (String)enu.nextElement();
			Element relationElement = (Element)classRelation.get(idVal);
			Hashtable data = XMLModelConverter.convertRelationElement(relationElement);
			businessController.addRelationAsObjectData(data, errorList);
		}
	}

	protected void addRelationElements(Hashtable relations) {
		Enumeration enu = relations.keys();
		while ( enu.hasMoreElements() ) {
			String joinID = (String)enu.nextElement();
			Element relationElement = (Element)relations.get(joinID);
			// The returned type picks the controller method; any value that matches none of the
			// three cases below is skipped without a message.
			int type = XMLModelConverter.getRelationType(relationElement);
			// 1 = inheritance, 2 = association, 3 = aggregation
			switch ( type ) {
				case INHERITANCE_RELATION:
					 Hashtable data=XMLModelConverter.convertRelationElement(relationElement);
					 businessController.addInheritanceData(data, errorList);
					 break;
				case ASSOCIATION_RELATION:
					 data = XMLModelConverter.convertRelationElement(relationElement);
					 businessController.addBinaryAssociationData(data, errorList);
					 break;
				case AGGREGATION_RELATION:
					 data = XMLModelConverter.convertRelationElement(relationElement);
					 businessController.addAggregationData(data, errorList);
					 break;
			}
			if (errorList.size() > 0) {
				for (int i=0;i<errorList.size();i++) {}
			}
		}
	}

	protected void addPackageElements(Hashtable packageElements) {

		// An empty table returns at once, and nothing is sent to the controller.
		if (packageElements.isEmpty())
			return;

		Enumeration enu = packageElements.keys();
		while ( enu.hasMoreElements() ) {
			String packageID=(String)enu.nextElement();
			Element packageElement=(Element)packageElements.get(packageID);
			Hashtable data=XMLModelConverter.convertPackageElement(packageElement);
			businessController.addPackageData(data);
		}
	}

	/**
	 * For each attribute-type element, scans its element children. A userdefined-attribute-type
	 * child converts and adds the whole parent element once per such child,
	 * compound-attribute-type children are passed over, and any other tag ends the scan of that
	 * parent.
	 */
	protected void addAttributeTypeElements(Hashtable attributeTypeElements) {

		Enumeration enu = attributeTypeElements.keys();
		Vector keysNotAdded = new Vector();
		while ( enu.hasMoreElements() ) {
			String typeID=(String)enu.nextElement();
			Element attributeTypeElement=(Element)attributeTypeElements.get(typeID);
			NodeList typeNodeList = attributeTypeElement.getChildNodes();
			for (int i=0; i<typeNodeList.getLength(); i++) {
				if ( typeNodeList.item(i) instanceof Element ) {
					String tagName = typeNodeList.item(i).getNodeName();
					if ( tagName.equals("userdefined-attribute-type") ) {
						Hashtable data = XMLModelConverter.convertUserDefinedAttributeType(attributeTypeElement);
						businessController.addUserDefinedAttributeTypeData(data,errorList);
					}
					else if ( typeNodeList.item(i).getNodeName().equals("compound-attribute-type") ) {
						// compound attribute types are not added here
					}
					else
						break;
				}
			}
		}
		if (keysNotAdded.size() > 0) {
			int keysNotAddedSize = keysNotAdded.size();
			for (int i = 0; i <= keysNotAddedSize; i++) {
				for (int k = 0; k < keysNotAdded.size(); k++) {
					String keys = keysNotAdded.elementAt(k).toString();
					if (additionalCompoundAttributeTypes(keys,attributeTypeElements)) {
						keysNotAdded.remove(k);
					}
				}
			}
		}
	}

	private boolean additionalCompoundAttributeTypes(String key, Hashtable attributeTypeElements) {
		return true;
	}


	/**
	 * Copies every entry into a new table and removes each key from the input, so the caller's
	 * table is left empty.
	 */
	protected static Hashtable getDefinedClassElements(Hashtable classElements) {

		Enumeration enu = classElements.keys();
		Hashtable definedElements = new Hashtable();
		while (enu.hasMoreElements()) {
			String idVal = (String)enu.nextElement();
			Element classElement = (Element)classElements.get(idVal);
			if (classElement != null)
				definedElements.put(idVal, classElement);
			classElements.remove(idVal);
		}

		return definedElements;
	}

	protected static void log(Object toBeLogged) {
		// Writes straight to System.out rather than to the `out` stream used by the print helpers.
		System.out.println(toBeLogged);
	}

	/**
	 * Loads one fixed model file and prints the error list and, if a model was built, each class's
	 * name, id, display name, package and attribute count.
	 */
	public static void main(String [] args) throws Exception {

		XMLModelLoad loader = null;
		
		Element rootElement = getDocumentRootElement("D:\\bak\\sample\\crud-models\\_2_sample_crudsample-model.xml",false);

		loader = new XMLModelLoad();
	
		// Calling process directly means a parse failure above propagates as an exception instead
		// of landing in ErrorList.
		Hashtable ht_model = loader.process(rootElement);

		Vector errorList = (Vector)ht_model.get("ErrorList");
		log("error list is "+errorList);
		Model model = null;

		//Model is created
		model = (Model)ht_model.get("Model");
		
		// Model is absent when the version check failed, and the class details are then skipped.
		if (model != null) {

			log("The model name is -- " + model.name);
			log("The model Id is   -- " + model.currentComponentId);

			JavaClass [] tempTypes = model.getJavaClasses();
			log("The number of classes in the model is " + tempTypes.length);

			for (int i = 0; i < tempTypes.length; i++) {
				log("The Java class name is " + tempTypes[i].getQualifiedName());
				log("The Java class Id   is " + tempTypes[i].javaClassId);
				log("The Java class display name is " + tempTypes[i].displayName);
				log("The Java class package name is " + tempTypes[i].getPackage().name);
				log("The Java class attributes size is " + tempTypes[i].getAllAttributes().length);
			}
		}
	}
}
