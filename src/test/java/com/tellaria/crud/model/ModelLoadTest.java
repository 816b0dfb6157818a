package com.tellaria.crud.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tellaria.crud.model.util.ModelUtility;
import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

public class ModelLoadTest {

    static final String ModelFile = "005_web/src/main/webapp/WEB-INF/config/crm/crud-crm-model.xml";

    @Test
    public void loadsTheWebAppModel() {
        Map data = ModelUtility.loadModelMeta(ModelFile);
        JavaClass customer = (JavaClass) data.get("com.tellaria.crm.dto.Customer");
        assertEquals("Customer", customer.getDisplayName());
        Attribute[] attributes = customer.getAllAttributes();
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

    @Test
    public void blankVersionIsReportedAndGivesNoModel() {
        String xml = "<model version=\" \" name=\"bad\" current-component-id=\"1\"/>";
        Hashtable result = ModelFactory.loadModel(new ByteArrayInputStream(xml.getBytes()));
        Vector errors = (Vector) result.get("ErrorList");
        assertFalse(errors.isEmpty());
        assertTrue(((String) errors.get(0)).startsWith("Version Incompatibility"));
        assertNull(result.get("Model"));
        assertNull(ModelFactory.getModel("bad"));
    }
}
