/*
 * Exercises XMLWorker's parsing, serializing and XSLT transforms on stream and file input, writing
 * a DOCTYPE, and resolving a DTD from a locally registered stream. A descriptor subclass then
 * writes itself as an element and loads itself back from the reparsed document.
 */
package com.tellaria.arch.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tellaria.arch.xml.descriptor.AbstractDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLWorkerTest {

    static ByteArrayInputStream in(String text) {
        // Uses the platform's default charset, which is harmless here because all the test text is
        // ASCII.
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void readsWritesAndTransforms() throws Exception {
        XMLWorker worker = new XMLWorker();
        Document doc = worker.read(in("<customers><customer id=\"7\">Anna</customer></customers>"));
        // The sample has no whitespace between tags, so the first child of the root is the
        // customer element.
        assertEquals("Anna", doc.getDocumentElement().getFirstChild().getTextContent());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        worker.write(doc, out);
        // contains rather than equals, because the writer may add an XML declaration before the
        // content.
        assertTrue(out.toString().contains("<customer id=\"7\">Anna</customer>"));

        String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                   + "<xsl:output method=\"text\"/>"
                   + "<xsl:template match=\"/\">Hello <xsl:value-of select=\"customers/customer\"/></xsl:template>"
                   + "</xsl:stylesheet>";
        out = new ByteArrayOutputStream();
        worker.transform(in("<customers><customer>Anna</customer></customers>"), in(xsl), out);
        // The stylesheet's text output method yields "Hello " followed by the customer text;
        // endsWith tolerates anything before it.
        assertTrue(out.toString().endsWith("Hello Anna"));

        File dir = Files.createTempDirectory("xml").toFile();
        File customers = new File(dir, "customers.xml");
        File style = new File(dir, "hello.xsl");
        Files.write(customers.toPath(), "<customers><customer>Bob</customer></customers>".getBytes());
        Files.write(style.toPath(), xsl.getBytes());
        // Counts this process's open file descriptors before and after the path-based transform.
        // Equal counts show it closed every file it opened.
        int openFiles = new File("/proc/self/fd").list().length;
        worker.transform(customers.getPath(), style.getPath(), new File(dir, "hello.txt").getPath());
        assertEquals(openFiles, new File("/proc/self/fd").list().length);

        out = new ByteArrayOutputStream();
        // A null public id with a system id yields a SYSTEM DOCTYPE naming that file.
        worker.write(doc, out, null, "customers.dtd");
        assertTrue(out.toString(), out.toString().contains("<!DOCTYPE customers SYSTEM \"customers.dtd\">"));

        worker.expandEntityRef = true;
        // The DTD at this system id is read from the registered stream, and with expandEntityRef
        // set the shop entity becomes plain text. The second identical read checks that the
        // reference still resolves after its first use.
        worker.addLocalReference("http://tellaria.example/shop.dtd", in("<!ENTITY shop \"Tellaria\">"));
        String shopDoc = "<!DOCTYPE customers SYSTEM \"http://tellaria.example/shop.dtd\"><customers>&shop;</customers>";
        assertEquals("Tellaria", worker.read(in(shopDoc)).getDocumentElement().getTextContent());
        assertEquals("Tellaria", worker.read(in(shopDoc)).getDocumentElement().getTextContent());

        try {
            // A document that is not well-formed raises XMLWorkerException carrying the parser's
            // error as its cause.
            worker.read(in("<customers><customer></customers>"));
            fail("not well-formed");
        } catch (XMLWorkerException e) {
            assertTrue(e.getCause() != null);
        }
    }

    /**
     * Supplies only the tag names; building and loading the element are left to
     * AbstractDescriptor.
     */
    static class Group extends AbstractDescriptor {
        protected String getTag() { return "group"; }
        protected String getIdTag() { return "group-id"; }
        protected String getNameTag() { return "group-name"; }
        protected String getDescriptionTag() { return "description"; }
    }

    @Test
    public void descriptorWritesItselfAndLoadsBack() throws Exception {
        Group group = new Group();
        group.setId("g1");
        group.setName("Sales");
        XMLWorker worker = new XMLWorker();
        Document doc = worker.createDocument();
        // getNode builds the group element inside doc. After writing and reparsing, id and name
        // come back, and description, never set, loads as null.
        doc.appendChild(group.getNode(doc));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        worker.write(doc, out);

        Group loaded = new Group();
        loaded.load(worker.read(in(out.toString())).getDocumentElement());
        assertEquals("g1", loaded.getId());
        assertEquals("Sales", loaded.getName());
        assertNull(loaded.getDescription());
    }
}
