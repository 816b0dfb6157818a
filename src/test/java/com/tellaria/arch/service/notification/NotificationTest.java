/*
 * Boots the application environment from the notification configuration, then exercises its
 * notifier pool and the mail and socket notifiers it hands out. A notifier is fetched with a map
 * naming its factory key and the environment, used, then handed back with releaseNotifierObject.
 * Mail goes to a GreenMail SMTP server on a fixed loopback port. Socket data goes to a
 * ServerSocket the test opens on a free port, and a thread reads it there.
 */
package com.tellaria.arch.service.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.env.DefaultApplicationEnvironment;
import com.tellaria.arch.service.notification.mail.DefaultMailNotification;
import com.tellaria.arch.service.notification.mail.MailDef;
import com.tellaria.arch.service.notification.mail.MailNotificationHandler;
import com.tellaria.arch.service.notification.socket.DefaultSocketNotifier;
import com.tellaria.arch.service.notification.socket.SocketDef;
import com.tellaria.arch.service.notification.socket.SocketNotificationHandler;
import java.io.File;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Notifiers from src/test/resources/notify/notify.config.xml; GreenMail is the SMTP server
 * on a loopback port and the test opens the socket peer.
 */
public class NotificationTest {

    static ApplicationEnvironment env;

    @BeforeClass
    public static void start() {
        // Set before the environment singleton is first requested.
        System.setProperty("env.config.file", "/notify/notify.config.xml");
        env = (ApplicationEnvironment) DefaultApplicationEnvironment.getSingleton();
    }

    /**
     * A new map is built on every call. Releasing with one map and fetching with another still
     * returns the same notifier at 398.
     */
    static Map notifierInfo(String name) {
        Map info = new HashMap();
        info.put("factorykey", name);
        info.put("environment", env);
        return info;
    }

    @Test
    public void thePoolHandsOutTheConfiguredNotifiers() throws Exception {
        Notifier mail = env.getNotificationService().getNotifierObject(notifierInfo("mail"));
        assertTrue(mail instanceof DefaultMailNotification);
        Notifier socket = env.getNotificationService().getNotifierObject(notifierInfo("socket"));
        assertTrue(socket instanceof DefaultSocketNotifier);
        env.getNotificationService().releaseNotifierObject(notifierInfo("mail"), mail);
        // A released notifier is handed out again for the same key. It is released once more so
        // later tests find it free.
        assertSame(mail, env.getNotificationService().getNotifierObject(notifierInfo("mail")));
        env.getNotificationService().releaseNotifierObject(notifierInfo("mail"), mail);
    }

    @Test
    public void mailGoesThroughTheHandlersHostAndPort() throws Exception {
        // The handler below returns this same host and port, so mail reaches GreenMail through the
        // handler's settings.
        GreenMail smtp = new GreenMail(new ServerSetup(3925, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            File invoice = File.createTempFile("invoice", ".txt");
            Files.write(invoice.toPath(), "42 EUR".getBytes());
            MailDef mail = new MailDef();
            mail.setFromAddress("shop@example.com");
            mail.setToAddress("anna@example.com,bob@example.com");
            mail.setCCAddress("carl@example.com");
            mail.setSubject("Your invoice");
            mail.setBodyText("Please find it attached.");
            mail.setFileLocation(invoice.getPath());
            // A one-element array lets the anonymous handler see the change made at 439, since it
            // can only capture an effectively final local.
            final int[] mailType = {2};
            MailNotificationHandler handler = new MailNotificationHandler() {
                public String getSMTPHost() { return "127.0.0.1"; }
                public String getPort() { return "3925"; }
                public boolean isDebug() { return false; }
                public int getMailType() { return mailType[0]; }
            };
            // A second notifier is initialized and connected outside the pool before the pooled
            // one is fetched. It sends nothing, so every received message comes from the pooled
            // notifier.
            DefaultMailNotification early = new DefaultMailNotification();
            early.initializeObject(notifierInfo("mail"));
            early.initializeConnection();
            Notifier notifier = env.getNotificationService().getNotifierObject(notifierInfo("mail"));
            notifier.notify(mail, handler);

            MimeMessage[] received = smtp.getReceivedMessages();
            // GreenMail keeps one copy per recipient, so one mail to two TO addresses and one CC
            // address shows up as three messages.
            assertEquals(3, received.length);
            MimeMessage first = received[0];
            assertEquals("Your invoice", first.getSubject());
            assertEquals(2, first.getRecipients(Message.RecipientType.TO).length);
            assertEquals("carl@example.com", first.getRecipients(Message.RecipientType.CC)[0].toString());
            // With mail type 2 the content is multipart: part 0 holds the body text and part 1 the
            // attachment, named after the temp file.
            Multipart parts = (Multipart) first.getContent();
            assertEquals("Please find it attached.", parts.getBodyPart(0).getContent());
            assertEquals(invoice.getName(), parts.getBodyPart(1).getFileName());

            // Sending again with mail type 1 adds three more copies, six in all. Only the receipt
            // copies are checked for multipart/alternative, which shows the mail type chooses the
            // MIME structure.
            mailType[0] = 1;
            mail.setSubject("Your receipt");
            notifier.notify(mail, handler);
            env.getNotificationService().releaseNotifierObject(notifierInfo("mail"), notifier);
            received = smtp.getReceivedMessages();
            assertEquals(6, received.length);
            for (int i = 0; i < received.length; i++)
                if ("Your receipt".equals(received[i].getSubject()))
                    assertTrue(received[i].getContentType().startsWith("multipart/alternative"));
        } finally {
            smtp.stop();
        }
    }

    @Test
    public void socketNotifierDeliversTheSerializedData() throws Exception {
        // Port 0 picks a free port, with a backlog of one, bound to loopback; the handler reports
        // getLocalPort().
        final ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final Object[] received = new Object[1];
        // Accepts a single connection and reads one serialized object. Any exception is stored in
        // received[0] instead, so the assertion at 478 shows it.
        Thread listener = new Thread() {
            public void run() {
                try {
                    Socket s = peer.accept();
                    received[0] = new ObjectInputStream(s.getInputStream()).readObject();
                    s.close();
                } catch (Exception e) {
                    received[0] = e;
                }
            }
        };
        listener.start();
        SocketDef data = new SocketDef();
        data.setSocketData("order 42 shipped");
        Notifier notifier = env.getNotificationService().getNotifierObject(notifierInfo("socket"));
        notifier.notify(data, new SocketNotificationHandler() {
            public int getPort() { return peer.getLocalPort(); }
            public String getHost() { return "127.0.0.1"; }
        });
        // The five-second join keeps a stuck listener from hanging the test. Closing peer
        // afterwards leaves nothing listening on that port.
        listener.join(5000);
        peer.close();
        assertEquals("order 42 shipped", received[0]);

        try {
            // With the server socket closed, the connection is refused, and the notifier must
            // report this as NotificationException.
            notifier.notify(data, new SocketNotificationHandler() {
                public int getPort() { return peer.getLocalPort(); }
                public String getHost() { return "127.0.0.1"; }
            });
            fail("nobody listens");
        } catch (NotificationException e) {
        }
    }
}
