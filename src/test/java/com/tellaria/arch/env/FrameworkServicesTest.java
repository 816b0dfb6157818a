/*
 * Starts the application environment once from a test configuration and checks the services it
 * builds. These are properties inherited by modules, logging levels and log rollover, localized
 * messages and locals, configured exceptions and a properties-backed service locator. The static
 * env and logDir are set once in start() and shared by every test, so all tests see the same
 * singleton and the same log files.
 */
package com.tellaria.arch.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tellaria.arch.config.DefaultApplicationConfiguration;
import com.tellaria.arch.config.FileInfo;
import com.tellaria.arch.service.exception.CheckedWrapperException;
import com.tellaria.arch.service.exception.UncheckedWrapperException;
import com.tellaria.arch.service.exception.WrapperException;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.msg.Message;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application tier's services started from src/test/resources/env/application.config.xml.
 */
public class FrameworkServicesTest {

    static ApplicationEnvironment env;
    static File logDir = new File("target/test-logs");

    @BeforeClass
    public static void start() throws Exception {
        // Earlier runs' log files are deleted first so the assertions on app.log and audit.log see
        // only what this run writes.
        if (logDir.exists())
            for (File f : logDir.listFiles()) f.delete();
        // The property is set before the first getSingleton call, because that call is where the
        // environment takes its configuration file.
        System.setProperty("env.config.file", "/env/application.config.xml");
        env = (ApplicationEnvironment) DefaultApplicationEnvironment.getSingleton();
    }

    @Test
    public void propertiesModulesAndServers() throws Exception {
        assertEquals("test", env.getName());
        assertEquals("Test", env.getProperty("app.title"));
        assertEquals("crm", env.getProperty("db.name"));
        // The module sees its own property and also inherits db.name from the parent, while the
        // parent does not see the module's region.
        ApplicationEnvironment sales = env.getModule("sales");
        assertEquals("sales", sales.getName());
        assertEquals("north", sales.getProperty("region"));
        assertEquals("crm", sales.getProperty("db.name"));
        assertNull(env.getProperty("region"));
        // Asking a module for its own name returns the module itself rather than a new one.
        assertSame(sales, sales.getModule("sales"));
        assertSame(env, sales.getParentEnvironment());
        assertEquals("com.tellaria.arch.server.manager.DefaultServiceServer", env.getServerClassName("svc"));
        assertEquals("com.tellaria.arch.server.manager.DefaultServiceServer", sales.getServerClassName("svc"));

        // A second configuration parsed straight from the resource stream, independent of the
        // singleton, still yields a logger configuration.
        DefaultApplicationConfiguration fromStream = new DefaultApplicationConfiguration();
        fromStream.initialize(getClass().getResourceAsStream("/env/application.config.xml"));
        assertNotNull(fromStream.getLoggerConfig());
        FileInfo hooked = new FileInfo("/env/app.properties");
        hooked.pathType = FileInfo.PathType_Hooked;
        assertNotNull(hooked.getContent());
        assertTrue(hooked.exists());
    }

    @Test
    public void logsAtTheConfiguredLevelsAndRollsOver() throws Exception {
        // The test expects the "quiet" child to drop info and keep warning, and the root to keep
        // info but drop fine.
        Logger root = env.getLogger();
        Logger quiet = root.getChild("quiet");
        quiet.info("Test", "log", "quiet-info");
        quiet.warning("Test", "log", "quiet-warning");
        root.fine("Test", "log", "root-fine");
        root.info("Test", "log", "root-info");
        File log = new File(logDir, "app.log");
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text.contains("quiet-warning"));
        assertTrue(text.contains("root-info"));
        assertFalse(text.contains("quiet-info"));
        assertFalse(text.contains("root-fine"));

        // Each line holds 1000 characters, so 270 lines come to about 270000 bytes, just over 256
        // KiB (262144 bytes), and every round should force one rollover.
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < 1000; i++) line.append('x');
        for (int roll = 0; roll < 4; roll++) {
            for (int i = 0; i < 270; i++) root.info("Test", "log", line);
            Thread.sleep(1100);
        }
        String[] rolled = logDir.list(new FilenameFilter() {
            public boolean accept(File dir, String name) { return name.startsWith("app.log_"); }
        });
        // Four rollovers happened, but only two rolled files are expected to remain, so older
        // backups must be dropped.
        assertEquals(2, rolled.length);
        assertTrue(log.length() < 256 * 1024);

        // The audit child writes 300 lines, about 300000 bytes, yet audit.log is expected to stay
        // under 256 KiB with no rolled copies beside it.
        Logger audit = root.getChild("audit");
        for (int i = 0; i < 300; i++) audit.info("Test", "log", line);
        assertTrue(new File(logDir, "audit.log").length() < 256 * 1024);
        assertEquals(0, logDir.list(new FilenameFilter() {
            public boolean accept(File dir, String name) { return name.startsWith("audit.log_"); }
        }).length);
    }

    @Test
    public void messagesAndLocals() throws Exception {
        // The two arguments fill M1's placeholders in order, giving "42" as the customer and
        // "Berlin" as the place.
        Message m = env.getMessageFactory().getMessage("M1", new String[] {"42", "Berlin"});
        assertEquals("Customer 42 not found in Berlin", m.getShortDescription());
        assertEquals("error", m.getType());

        Local en = env.getDefaultLocal();
        Local de = env.getLocal("de");
        assertEquals("de", de.getLocalKey());
        // The default local and the "de" local answer the same key differently, and "de" also has
        // keys such as currency.
        assertEquals("Hello", en.localize("greeting", Local.Type_Property));
        assertEquals("Hallo", de.localize("greeting", Local.Type_Property));
        assertEquals("EUR", de.localize("currency", Local.Type_Property));
        // A Type_Message lookup resolves to a file path under the locale's disk directory, not to
        // the message text.
        assertTrue(((String) de.localize("messages.xml", Local.Type_Message)).endsWith("disk-locales/de/msg/messages.xml"));
        // A message factory built for the "de" local uses the German template for the same message
        // id.
        assertEquals("Kunde 7 nicht gefunden in Bonn",
                     env.getMessageFactory(de).getMessage("M1", new String[] {"7", "Bonn"}).getShortDescription());
    }

    @Test
    public void exceptionsCarryTheConfiguredClassAndMessage() throws Exception {
        IllegalStateException cause = new IllegalStateException("disk full");
        // E1 is configured as unchecked; its text is built from the arguments and the original
        // cause is kept.
        WrapperException e1 = env.getExceptionHandler().getException("E1", cause, (String) null, new String[] {"3", "Rome"});
        assertTrue(e1 instanceof UncheckedWrapperException);
        assertEquals("Customer 3 not found in Rome", ((Throwable) e1).getMessage());
        assertSame(cause, ((Throwable) e1).getCause());
        WrapperException e2 = env.getExceptionHandler().getException("E2", cause, (String) null, new String[] {"9"});
        assertTrue(e2 instanceof CheckedWrapperException);
        assertEquals("Order 9 refused", e2.getMessageObject().getShortDescription());
        // With a message id that does not exist and no arguments, the exception falls back to the
        // cause's own message.
        WrapperException e3 = env.getExceptionHandler().getException("E2", cause, "NO_SUCH_MESSAGE", null);
        assertTrue(e3 instanceof CheckedWrapperException);
        assertEquals("disk full", ((Throwable) e3).getMessage());
    }

    @Test
    public void serviceLocatorReadsItsPropertiesFile() throws Exception {
        // Known names map to the value in the locator's properties file, and unknown names give
        // null.
        assertEquals("java:comp/env/mail/Session", env.getServiceLocator("props").getService("mailer"));
        assertNull(env.getServiceLocator("props").getService("printer"));
    }
}
