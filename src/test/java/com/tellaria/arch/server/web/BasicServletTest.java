/*
 * Starts an embedded Jetty server on loopback with BasicServlet and a subclass mapped to two
 * paths, then posts Java-serialized objects and deserializes the replies. The plain servlet's
 * reply keeps the request's type, subtype and info, while the subclass's processMessage decides
 * its own reply. A body the servlet cannot read comes back as a serialized RuntimeException in a
 * normal response.
 */
package com.tellaria.arch.server.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tellaria.arch.dto.Message;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BasicServlet and a subclass of it, served by Jetty on a loopback port.
 */
public class BasicServletTest {

    /** A caller's servlet that answers each Message with its type and subtype swapped. */
    public static class SwapServlet extends BasicServlet {
        protected Message processMessage(Message req) {
            // Swaps type and subtype, sets the source to "swap", leaves the target null and keeps
            // info.
            return new Message(req.subType, req.type, "swap", null, req.info);
        }
    }

    static Server server;
    static String base;

    @BeforeClass
    public static void start() throws Exception {
        server = new Server();
        // No port is set, so Jetty picks a free one. base is built from getLocalPort only after
        // start(), once the port is known.
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(BasicServlet.class, "/basic");
        context.addServlet(SwapServlet.class, "/swap");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /**
     * Closing the object stream finishes the request body before the reply is read. getInputStream
     * throws IOException on an HTTP error status, so the failure tests also show that the servlet
     * answers bad input with a success status.
     */
    static Object post(String path, Object body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
        out.writeObject(body);
        out.close();
        return new ObjectInputStream(con.getInputStream()).readObject();
    }

    @Test
    public void messagesComeBackProcessed() throws Exception {
        Message echoed = (Message) post("/basic", new Message(3, 7, "client", "server", "hello"));
        assertEquals(3, echoed.type);
        assertEquals(7, echoed.subType);
        assertEquals("hello", echoed.info);

        Message swapped = (Message) post("/swap", new Message(3, 7, "client", "server", "hello"));
        assertEquals(7, swapped.type);
        assertEquals(3, swapped.subType);
        assertEquals("swap", swapped.source);
    }

    @Test
    public void aBodyThatIsNotAMessageComesBackAsTheException() throws Exception {
        // A String body is not a Message, so reading it as the request fails.
        Object answer = post("/basic", "not a message");
        assertTrue(answer instanceof RuntimeException);
        assertTrue(((RuntimeException) answer).getMessage().startsWith("Unable to read request info"));

        // A well-formed Message whose info is a File fails with the same error prefix.
        answer = post("/basic", new Message(3, 7, "client", "server", new java.io.File("orders.csv")));
        assertTrue(answer instanceof RuntimeException);
        assertTrue(((RuntimeException) answer).getMessage().startsWith("Unable to read request info"));
    }
}
