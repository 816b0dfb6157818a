/*
 * Checks that each tier's environment starts from its default configuration. Every tier's
 * singleton is also the application singleton, so each tier runs in a child JVM. main starts the
 * tier named by its argument, asserts it is the same object as
 * DefaultApplicationEnvironment.getSingleton() and prints a "TIER" line. The test matches that
 * line in the child's output and requires exit code 0.
 */
package com.tellaria.arch.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tellaria.arch.client.env.DefaultClientEnvironment;
import com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment;
import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.env.DefaultServerEnvironment;
import com.tellaria.arch.server.env.ServerEnvironment;
import com.tellaria.arch.server.j2ee.env.DefaultJ2EEServerEnvironment;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * Each tier's environment starts from its default configuration. The tiers
 * share one static singleton, so each tier starts in a JVM of its own.
 */
public class TierEnvironmentsTest {

    /** Starts the tier named by the argument and prints its environment's class and name. */
    public static void main(String[] args) throws Exception {
        Environment env;
        // args[0] must be present; without it the child throws and exits non-zero, which fails the
        // test.
        if ("server".equals(args[0])) {
            env = DefaultServerEnvironment.getSingleton();
            assertNotNull(((ServerEnvironment) env).getDAOService());
            assertNotNull(((ServerEnvironment) env).getResourcePoolService());
        } else if ("j2ee-server".equals(args[0])) {
            env = DefaultJ2EEServerEnvironment.getSingleton();
        } else if ("client".equals(args[0])) {
            env = DefaultClientEnvironment.getSingleton();
        } else if ("application".equals(args[0])) {
            // a start that fails leaves no environment behind; the next one starts anew
            System.setProperty("env.config.file", "/env/none.config.xml");
            // A ResourceException is the expected outcome here; if getSingleton returns normally
            // the AssertionError makes the child fail.
            try {
                DefaultApplicationEnvironment.getSingleton();
                throw new AssertionError("started without a configuration");
            } catch (ResourceException e) {
            }
            // With the property cleared, the environment falls back to its default configuration.
            System.clearProperty("env.config.file");
            env = DefaultApplicationEnvironment.getSingleton();
        } else {
            // Any argument not matched above, "jsp-client" included, starts the JSP client tier.
            env = DefaultJSPClientEnvironment.getSingleton();
            assertNotNull(((JSPClientEnvironment) env).getHomePage());
        }
        // Whichever tier started, the application singleton must be that same object.
        assertSame(env, DefaultApplicationEnvironment.getSingleton());
        ApplicationEnvironment app = (ApplicationEnvironment) env;
        app.getLogger().info("TierEnvironmentsTest", "main", "started");
        // The printed name differs per tier, for example "crm" for the JSP client and "tellaria"
        // for the application tier.
        System.out.println("TIER " + env.getClass().getName() + " " + app.getName());
    }

    /**
     * The child JVM reuses this JVM's java binary and class path, so it sees the same classes and
     * resources. stderr is merged into stdout so that a failure's stack trace ends up in the
     * captured output.
     */
    static String start(String tier) throws Exception {
        List command = Arrays.asList(new String[] {
            System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            TierEnvironmentsTest.class.getName(), tier });
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so the child never blocks on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        // The captured output serves as the assertion message, so a non-zero exit shows the
        // child's stack trace.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void eachTierStartsFromItsDefaultConfiguration() throws Exception {
        assertTrue(start("server").contains("TIER com.tellaria.arch.server.env.DefaultServerEnvironment server"));
        assertTrue(start("j2ee-server").contains("TIER com.tellaria.arch.server.j2ee.env.DefaultJ2EEServerEnvironment j2ee-server"));
        assertTrue(start("client").contains("TIER com.tellaria.arch.client.env.DefaultClientEnvironment client"));
        assertTrue(start("jsp-client").contains("TIER com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment crm"));
        assertTrue(start("application").contains("TIER com.tellaria.arch.env.DefaultApplicationEnvironment tellaria"));
    }
}
