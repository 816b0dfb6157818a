/*
 * Loads class models through ModelUtility, ModelFactory and XMLModelConverter and checks the
 * JavaClass, Attribute and relation objects they build. Test XML is assembled from string helpers:
 * javaclass writes one class element, relation links two class ids, and model wraps six classes of
 * package shop together with the given relations. The tests cover the web app's model file,
 * relations wired on both ends, error lists for a missing class id or a blank version, a single
 * class element converted and then added to a loaded model, and small type and name helpers.
 */
package com.tellaria.crud.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tellaria.crud.model.util.ModelUtil;
import com.tellaria.crud.model.util.ModelUtility;
import com.tellaria.crud.model.util.XMLModelBC;
import com.tellaria.crud.model.util.XMLModelConverter;
import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;

public class ModelLoadTest {

    /**
     * The path is resolved against the working directory, so the test has to run from the project
     * root.
     */
    static final String ModelFile = "src/main/webapp/WEB-INF/config/crm/crud-crm-model.xml";

    @Test
    public void loadsTheWebAppModel() {
        // The map is keyed by fully qualified class name, with a JavaClass as each value.
        Map data = ModelUtility.loadModelMeta(ModelFile);
        JavaClass customer = (JavaClass) data.get("com.tellaria.crm.dto.Customer");
        assertEquals("Customer", customer.getDisplayName());
        Attribute[] attributes = customer.getAllAttributes();
        // Of the three attributes only id is an object identifier, and email is the third, at
        // index 2.
        assertEquals(3, attributes.length);
        Attribute[] oids = customer.getObjectIdentifiers();
        assertEquals(1, oids.length);
        assertEquals("id", oids[0].name);
        Attribute email = attributes[2];
        assertEquals("email", email.name);
        assertEquals("E-mail", email.caption.displayName);
        assertEquals("1", email.uiComponent.type);
        assertEquals("Email", email.validation.getValidations()[0]);
        assertEquals(2, email.actions.size());
        assertTrue(((Action) email.actions.get(0)).editable);
        assertEquals("java.lang.String", email.attributeType.name);
    }

    /**
     * The id becomes javaclass-id, and package-id 1 ties the class to the package that model
     * declares; the name also fills display name and description.
     */
    static String javaclass(int id, String name) {
        return "<javaclass javaclass-id=\"" + id + "\"><package-id>1</package-id><name>" + name + "</name>"
            + "<display-name>" + name + "</display-name><description>" + name + "</description><access-modifier/></javaclass>";
    }

    /**
     * The role strings are pasted into the local-participant tag as they are, so each must start
     * with a space, as in " rolename=\"order\"" + one. An empty string leaves the participant with
     * only its id.
     */
    static String relation(int id, String type, int source, String sourceRole, int target, String targetRole) {
        return "<javaclass-relation javaclass-relation-id=\"" + id + "\" type=\"" + type + "\" name=\"\""
            + " direction=\"bidirectional\" is-object=\"no\" persistent-type=\"0\">"
            + "<relation-source><local-participant javaclass-id=\"" + source + "\"" + sourceRole + "/></relation-source>"
            + "<relation-target><local-participant javaclass-id=\"" + target + "\"" + targetRole + "/></relation-target>"
            + "</javaclass-relation>";
    }

    /**
     * The package has id 1 and the name shop, so the classes with ids 20 to 25 are found as
     * shop.Party through shop.GiftLine.
     */
    static String model(String name, String relations) {
        return "<model version=\"1.0\" name=\"" + name + "\" current-component-id=\"100\">"
            + "<package package-id=\"1\" name=\"shop\" description=\"\"/>"
            + javaclass(20, "Party") + javaclass(21, "Customer") + javaclass(22, "Order") + javaclass(23, "OrderLine")
            + javaclass(24, "Retailer") + javaclass(25, "GiftLine")
            + relations + "</model>";
    }

    @Test
    public void relationsJoinTheirClasses() {
        String one = " min-multiplicity=\"1\" max-multiplicity=\"1\"";
        String many = " min-multiplicity=\"0\" max-multiplicity=\"*\"";
        // The source of an inheritance relation is the parent: Party to Customer, Customer to
        // Retailer, OrderLine to GiftLine. Order aggregates OrderLine, and Customer is linked to
        // Order with the roles buyer and orders.
        String xml = model("shop", relation(30, "inheritance", 20, "", 21, "")
            + relation(31, "aggregation", 22, " rolename=\"order\"" + one, 23, many)
            + relation(32, "association", 21, " rolename=\"buyer\"" + one, 22, " rolename=\"orders\"" + many)
            + relation(34, "inheritance", 21, "", 24, "") + relation(35, "inheritance", 23, "", 25, ""));
        Map data = ModelUtility.loadModelMeta(new ByteArrayInputStream(xml.getBytes()));
        JavaClass party = (JavaClass) data.get("shop.Party");
        JavaClass customer = (JavaClass) data.get("shop.Customer");
        JavaClass order = (JavaClass) data.get("shop.Order");
        JavaClass line = (JavaClass) data.get("shop.OrderLine");
        assertSame(party, customer.getExtendsJavaClass());
        assertEquals(1, party.getExtendingRelations().length);

        AggregationRelation lines = (AggregationRelation) order.getAggregationRelations()[0];
        // Both ends of the relation hold the same relation object.
        assertSame(lines, line.getAggregationRelations()[0]);
        assertSame(line, lines.getAggregate());
        // Relation 31 gives OrderLine no rolename, so the loader derives the aggregate role name
        // shown.
        assertEquals("orderLine_B_1", lines.getAggregateRoleName());

        BinaryAssociationRelation orders = (BinaryAssociationRelation) customer.getAssociationRelations()[0];
        assertSame(orders, order.getAssociationRelations()[0]);
        assertSame(order, orders.getDestination());
        assertEquals("orders", orders.getDestinationRoleName());
        assertEquals("buyer", orders.getSourceRoleName());
        // Retailer and GiftLine get true only through their parents, Customer and OrderLine, while
        // Customer itself is aggregated nowhere in its hierarchy.
        assertTrue(ModelUtil.isAssociationInInheritanceHierarchy((JavaClass) data.get("shop.Retailer")));
        assertTrue(ModelUtil.isAggregateInInheritanceHierarchy((JavaClass) data.get("shop.GiftLine")));
        assertFalse(ModelUtil.isAggregateInInheritanceHierarchy(customer));

        // Target id 99 names no class. The error goes into the returned Hashtable's ErrorList with
        // the id in its text, for an aggregation and an association alike.
        xml = model("broken", relation(33, "aggregation", 22, one, 99, many));
        Vector errors = (Vector) ModelFactory.loadModel(new ByteArrayInputStream(xml.getBytes())).get("ErrorList");
        assertEquals("Java class participation in the relation with no : 99 not found ", errors.get(0));
        xml = model("broken", relation(36, "association", 21, " rolename=\"buyer\"" + one, 99, many));
        errors = (Vector) ModelFactory.loadModel(new ByteArrayInputStream(xml.getBytes())).get("ErrorList");
        assertEquals("Java class participation in the relation with no : 99 not found ", errors.get(0));
    }

    /**
     * The test fails if it runs longer than 10 seconds.
     */
    @Test(timeout = 10000)
    public void classElementsKeepTheirOwnSpecifiersAndMayLeaveOutOptionalParts() throws Exception {
        // The class has its own protected specifier and an empty access-modifier, while its single
        // attribute is private and static.
        String xml = "<javaclass javaclass-id=\"40\"><package-id>1</package-id><name>Note</name>"
            + "<display-name>Note</display-name><description>A note</description><access-specifier specifier=\"protected\"/><access-modifier/>"
            + "<attribute><attribute-id>41</attribute-id><name>text</name><attribute-type-id>9</attribute-type-id>"
            + "<index>0</index><min-length>0</min-length><max-length>80</max-length><description/><default-value/>"
            + "<mandatory>false</mandatory><data-mandatory>false</data-mandatory><visible>true</visible>"
            + "<is-object-identifier>false</is-object-identifier><ui-component><type>1</type><width>80</width>"
            + "<height>1</height><selection-mode/><position><x-pos>0</x-pos><y-pos>0</y-pos></position></ui-component>"
            + "<caption><visible>true</visible><display-name>Text</display-name>"
            + "<position><x-pos>0</x-pos><y-pos>0</y-pos></position></caption>"
            + "<access-specifier specifier=\"private\"/><access-modifier is-static=\"yes\"/></attribute></javaclass>";
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
        Hashtable data = XMLModelConverter.convertClassElement(element);
        // The class's own specifier element gives 4 for protected, and its static flag is false
        // even though the attribute's access-modifier says static.
        assertEquals(Integer.valueOf(4), data.get("AccessSpecifier"));
        assertEquals(Boolean.FALSE, ((Hashtable) data.get("ClassAccessModifier")).get("StaticAccessModifier"));
        assertEquals(1, ((Vector) data.get("Attributes")).size());

        Model notes = (Model) ModelFactory.loadModel(new ByteArrayInputStream(model("notes", "").getBytes())).get("Model");
        // The converted data carries no package or parent, so they are set by hand before the
        // class is added; Party already exists in the loaded model.
        data.put("PackageName", "shop");
        data.put("ExtendsPackageName", "shop");
        data.put("ExtendsClassName", "Party");
        new XMLModelBC(notes).addJavaClassData(data);
        assertSame(notes.getJavaClass("shop", "Party"), notes.getJavaClass("shop", "Note").getExtendsJavaClass());

        Vector deployers = new Vector();
        deployers.add(element);
        // A class element given as deployment info yields an empty result.
        assertTrue(XMLModelConverter.convertDeploymentInfoElements(deployers).isEmpty());
    }

    @Test
    public void standardTypesNamesAndAttributeCopies() throws Exception {
        // A primitive type's qualified name is just its bare name.
        assertEquals("int", new AttributeType(4, "int").getQualifiedName());
        assertTrue(Model.isStandardCharacterAttributeType(StandardAttributeTypeFactory.StringAttributeType));
        assertFalse(Model.isStandardCharacterAttributeType(StandardAttributeTypeFactory.ByteArrayAttributeType));
        // A byte array counts as a J2EE object identifier type, but a Long object does not.
        assertTrue(ModelUtil.isJ2EEObjectIdentifierAttributeType(StandardAttributeTypeFactory.ByteArrayAttributeType.name));
        assertFalse(ModelUtil.isJ2EEObjectIdentifierAttributeType(StandardAttributeTypeFactory.LongObjectAttributeType.name));
        // An empty model name is rejected and a hyphenated one is accepted.
        assertFalse(ModelFactory.isValidModelName(""));
        assertTrue(ModelFactory.isValidModelName("crm-shop"));

        // The last argument, true, makes the attribute mandatory, and clone keeps that together
        // with maxLength and defaultValue.
        Attribute email = new Attribute(13, "email", StandardAttributeTypeFactory.StringAttributeType, true);
        email.maxLength = 60;
        email.defaultValue = "none@example.com";
        Attribute copy = (Attribute) email.clone();
        assertTrue(copy.mandatory);
        assertEquals(60, copy.maxLength);
        assertEquals("none@example.com", copy.defaultValue);
    }

    @Test
    public void blankVersionIsReportedAndGivesNoModel() {
        // A version of a single space yields a Version Incompatibility error, no Model in the
        // result, and nothing registered under the name bad.
        String xml = "<model version=\" \" name=\"bad\" current-component-id=\"1\"/>";
        Hashtable result = ModelFactory.loadModel(new ByteArrayInputStream(xml.getBytes()));
        Vector errors = (Vector) result.get("ErrorList");
        assertFalse(errors.isEmpty());
        assertTrue(((String) errors.get(0)).startsWith("Version Incompatibility"));
        assertNull(result.get("Model"));
        assertNull(ModelFactory.getModel("bad"));
    }
}
