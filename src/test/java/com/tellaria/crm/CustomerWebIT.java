/*
 * Drives the running CRM web app over HTTP and checks both the returned HTML and the customer rows
 * in the database behind it. Each test starts a fresh cookie session and empties the table through
 * a direct H2 connection. Rows are seeded with sql, pages are fetched with get and post, and
 * results are checked with count and row against the same database file. The forms are stateful: a
 * list or create page must be fetched in the same session before post sends ticks or attribute
 * values, which are addressed by their index in that page.
 */
package com.tellaria.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.Before;
import org.junit.Test;

/**
 * The CRM web app as its users reach it: the build starts it in Jetty
 * (jetty-maven-plugin, pre-integration-test) on the port given by crm.url.
 */
public class CustomerWebIT {

    /**
     * Every path given to get and post is appended to this base, which the crm.url system property
     * can override.
     */
    static final String Base = System.getProperty("crm.url", "http://localhost:18080");
    static final String List = "/read.do?ClassName=com.tellaria.crm.dto.Customer";
    /**
     * AUTO_SERVER lets this test JVM and the web app open the same H2 file at once, and INIT runs
     * the schema script whenever a connection opens, so the table exists even on the first call.
     */
    static final String Db = "jdbc:h2:./target/crmdb/crm;AUTO_SERVER=TRUE;INIT=RUNSCRIPT FROM 'classpath:com/tellaria/crm/crm-schema.sql'";

    @Before
    public void newSessionAndEmptyTable() throws Exception {
        // A new default CookieManager drops the previous session cookie, so the server opens a new
        // session and no list or form from an earlier test carries over.
        CookieHandler.setDefault(new CookieManager());
        // Every test then starts from an empty table, so count() begins at 0.
        sql("delete from customer");
    }

    @Test
    public void listsTheStoredObjectsAndFailsForAnUnknownClass() throws Exception {
        sql("insert into customer values (7, 'Anna', 'anna@example.com')");
        sql("insert into customer values (9, 'Bob', 'bob@example.com')");
        // The list numbers its checkboxes from 0 in row order, so objectList[1] is the second
        // seeded row.
        String page = get(List);
        assertTrue(page.contains("<label>Anna</label>"));
        assertTrue(page.contains("<label>bob@example.com</label>"));
        assertTrue(page.contains("name=\"objectList[1].selected\""));

        // An unknown class still answers with status 200, because read asserts it, and the error
        // shows as red text in the page.
        page = get("/read.do?ClassName=com.example.Unknown");
        assertTrue(page.contains("color: red;"));
        assertTrue(page.contains("No Element Found"));
    }

    @Test
    public void createsAnObjectAndRefusesInvalidValues() throws Exception {
        get("/create.do?ClassName=com.tellaria.crm.dto.Customer");
        // The submit only works after the create page has been fetched in this session; index 0 is
        // the name and index 1 the e-mail, as the two messages show.
        String page = post("/submit.do", "attributeList[0].value", "Carl", "attributeList[1].value", "carl.example.com");
        assertTrue(page.contains("E-mail - Atleast one @ and dot should be there"));
        page = post("/submit.do", "attributeList[0].value", "", "attributeList[1].value", "carl@example.com");
        assertTrue(page.contains("Name - Input should not be less than 1 characters"));
        // Neither rejected submit stored a row.
        assertEquals(0, count());

        page = post("/submit.do", "attributeList[0].value", "Carl", "attributeList[1].value", "carl@example.com");
        assertTrue(page.contains("<label>carl@example.com</label>"));
        assertEquals(1, count());
    }

    @Test
    public void editsExactlyOneTickedObject() throws Exception {
        sql("insert into customer values (1, 'Anna', 'anna@example.com')");
        sql("insert into customer values (2, 'Bob', 'bob@example.com')");
        get(List);
        // Each attempt refetches the list so the session holds a current list; posting with no
        // ticks is refused.
        assertTrue(post("/prepareUpdate.do").contains("Select one item to proceed"));
        get(List);
        // Two ticks are refused as well, so an edit needs exactly one.
        assertTrue(post("/prepareUpdate.do", "objectList[0].selected", "true", "objectList[1].selected", "true")
                   .contains("Select one item to proceed"));

        get(List);
        // Ticking index 1 opens the form for the second listed row, id 2, with its values filled
        // in.
        String page = post("/prepareUpdate.do", "objectList[1].selected", "true");
        assertTrue(page.contains("value=\"bob@example.com\""));
        page = post("/submit.do", "attributeList[0].value", "Robert", "attributeList[1].value", "robert@example.com");
        assertTrue(page.contains("<label>Robert</label>"));
        // The update changes only the edited row and leaves the other as it was.
        assertEquals("Robert robert@example.com", row(2));
        assertEquals("Anna anna@example.com", row(1));
    }

    @Test
    public void deletesTheTickedObjects() throws Exception {
        sql("insert into customer values (1, 'Anna', 'anna@example.com')");
        sql("insert into customer values (2, 'Bob', 'bob@example.com')");
        sql("insert into customer values (3, 'Carl', 'carl@example.com')");
        get(List);
        // Without any tick the page shows a message and all three rows stay.
        assertTrue(post("/delete.do").contains("Please select atleast one item to proceed..."));
        assertEquals(3, count());

        // Ticking indexes 0 and 2 of the rows with ids 1, 2 and 3 deletes the first and third, so
        // only the middle row remains.
        String page = post("/delete.do", "objectList[0].selected", "true", "objectList[2].selected", "true");
        assertFalse(page.contains("<label>Anna</label>"));
        assertTrue(page.contains("<label>Bob</label>"));
        assertEquals(1, count());

        // The rows go away behind the server's back, so ticked index 0 no longer matches a stored
        // row and the page reports the failure.
        sql("delete from customer");
        page = post("/delete.do", "objectList[0].selected", "true");
        assertTrue(page.contains("Unable to delete all the selected items"));
    }

    static String get(String path) throws Exception {
        return read((HttpURLConnection) new URL(Base + path).openConnection());
    }

    /**
     * nameValues alternate name and value; an odd count throws at nameValues[i + 1], and no
     * arguments send an empty body. Each part is form-encoded and the pairs are joined by '&', so
     * ("a", "x y") becomes a=x+y.
     */
    static String post(String path, String... nameValues) throws Exception {
        StringBuffer body = new StringBuffer();
        for (int i = 0; i < nameValues.length; i += 2) {
            if (i > 0) body.append('&');
            body.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
                .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(Base + path).openConnection();
        con.setRequestMethod("POST");
        // Without setDoOutput the connection refuses getOutputStream, so no body could be sent.
        con.setDoOutput(true);
        OutputStream out = con.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        return read(con);
    }

    /**
     * Any status other than 200 fails the test before the body is read, and the loop stops once
     * read returns -1.
     */
    static String read(HttpURLConnection con) throws Exception {
        assertEquals(200, con.getResponseCode());
        InputStream in = con.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) data.write(buffer, 0, n);
        in.close();
        // ISO-8859-1 maps each byte to one char, so the contains checks on ASCII markup work
        // whatever charset the page uses.
        return data.toString("ISO-8859-1");
    }

    /**
     * Each call opens its own connection and closes it in finally; with JDBC's default auto-commit
     * the change is visible to the server at once.
     */
    static void sql(String statement) throws Exception {
        Connection con = DriverManager.getConnection(Db, "sa", "");
        try {
            con.createStatement().executeUpdate(statement);
        } finally {
            con.close();
        }
    }

    static int count() throws Exception {
        Connection con = DriverManager.getConnection(Db, "sa", "");
        try {
            ResultSet rs = con.createStatement().executeQuery("select count(*) from customer");
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    /**
     * The result is name and e-mail joined by one space. When no row matches, rs.next() returns
     * false and getString throws.
     */
    static String row(long id) throws Exception {
        Connection con = DriverManager.getConnection(Db, "sa", "");
        try {
            ResultSet rs = con.createStatement().executeQuery("select name, email from customer where id = " + id);
            rs.next();
            return rs.getString(1) + " " + rs.getString(2);
        } finally {
            con.close();
        }
    }
}
