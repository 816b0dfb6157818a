/*
 * Sends a text mail with an attachment through MailDispatcher and checks what two loopback SMTP
 * servers received. The test starts GreenMail on ports 3926 and 3927, then runs main in a child
 * JVM that sends the same report to each port. It checks the first server's message part by part
 * and the second server's count, then checks that an empty MailInfo is rejected.
 */
package com.tellaria.arch.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.io.File;
import java.nio.file.Files;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import org.junit.Test;

/**
 * MailDispatcher sends through GreenMail on a loopback port. The dispatcher runs in a
 * JVM of its own: both it and GreenMail take JavaMail's default session.
 */
public class MailDispatcherTest {

    /** Sends the report named by args[1] through each of the SMTP ports in args[0] (comma separated). */
    public static void main(String[] args) throws Exception {
        // One mail is sent per listed port, so "3926,3927" sends two mails.
        String[] ports = args[0].split(",");
        for (int i = 0; i < ports.length; i++)
            send(ports[i], args[1]);
    }

    static void send(String port, String report) throws Exception {
        MailInfo info = new MailInfo();
        info.protocol = "smtp";
        info.host = "127.0.0.1";
        info.port = port;
        info.from = "shop@example.com";
        info.to = new String[] {"anna@example.com"};
        info.subject = "Monthly report";
        info.message = "Attached.";
        info.signature = "The shop";
        info.attachments = new File[] {new File(report)};
        // A false result ends the child with exit code 1, which fails the test's waitFor
        // assertion.
        if (!new MailDispatcher().sendMail(info))
            System.exit(1);
    }

    @Test
    public void sendsATextMailWithAnAttachment() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(3926, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        GreenMail second = new GreenMail(new ServerSetup(3927, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        second.start();
        try {
            File report = File.createTempFile("report", ".csv");
            Files.write(report.toPath(), "id,name\n1,Anna\n".getBytes());
            // inheritIO lets the child's output and errors appear in the test's own console.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), MailDispatcherTest.class.getName(), "3926,3927", report.getPath())
                .inheritIO().start();
            assertEquals(0, p.waitFor());

            MimeMessage[] received = smtp.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("Monthly report", received[0].getSubject());
            assertEquals("anna@example.com", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
            Multipart parts = (Multipart) received[0].getContent();
            // The first body part joins message and signature as "message\n\n--\nsignature". SMTP
            // line ends arrive as CRLF, so they are turned back into "\n" first.
            assertEquals("Attached.\n\n--\nThe shop", ((String) parts.getBodyPart(0).getContent()).replace("\r\n", "\n"));
            // The attachment part carries only the file's name, not its full path.
            assertEquals(report.getName(), parts.getBodyPart(1).getFileName());
            assertEquals(1, second.getReceivedMessages().length);
        } finally {
            // Both servers are stopped in finally so their ports are freed even when an assertion
            // fails.
            smtp.stop();
            second.stop();
        }
        try {
            // An empty MailInfo is expected to fail with a MailException about the 'from' address.
            new MailDispatcher().sendMail(new MailInfo());
            fail("no addresses");
        } catch (MailException e) {
            assertTrue(e.getMessage().startsWith("Mail 'from' address"));
        }
    }
}
