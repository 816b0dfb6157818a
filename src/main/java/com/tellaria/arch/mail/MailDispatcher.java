/*
 * Sends one email per sendMail call through JavaMail. sendMail first fills defaults in the
 * MailInfo and validates it. It then builds a Session from protocol-keyed properties and an
 * authenticator, assembles a multipart message (the text part first, then one part per attached
 * file) and hands it to Transport. Any exception thrown while building or sending is wrapped in
 * MailException.
 */
package com.tellaria.arch.mail;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * JAF, JMail jars must present in classpath
 */
public class MailDispatcher {

    public boolean sendMail (MailInfo info) throws MailException {
        // pack must come first: it turns null cc, bcc and attachments into empty arrays and gives
        // subject, date, MIME type and connection settings their defaults, all of which the later
        // steps rely on.
        info.pack();

        // Validation sits outside the try, so its MailException reaches the caller as thrown
        // instead of being wrapped a second time.
        info.validate();
        try {
            Session     session = getSession(info);
            MimeMessage msg     = buildMessage(session, info);
            sendMessage(session, msg);

            // Every failure path throws, so the method returns true or nothing.
            return true;
        }
        catch (Exception e) {
            String errMsg = new StringBuffer("Unable to send mail :\n").append(e.toString()).toString();
            throw new MailException(errMsg, e);
        }
    }

    private Session getSession (MailInfo info) {
        // getInstance, unlike getDefaultInstance, creates a fresh session per mail, so different
        // hosts or credentials across calls do not collide.
        return Session.getInstance(getProps(info), getAuthenticator(info));
    }

    private MimeMessage buildMessage (Session session, MailInfo info) throws AddressException, MessagingException, UnsupportedEncodingException {
        MimeMessage     msg = new MimeMessage (session);
        // A non-null fromDisplay becomes the personal name shown next to the from address.
        msg.setFrom(getInetAddress(info.from, info.fromDisplay));

        // Each list must be non-null: pack has replaced missing cc and bcc with empty arrays, and
        // validate has ensured that to has entries.
        setRecipients(msg, Message.RecipientType.TO,  info.to);
        setRecipients(msg, Message.RecipientType.CC,  info.cc);
        setRecipients(msg, Message.RecipientType.BCC, info.bcc);

        msg.setSubject(info.subject);

        Multipart       multiPart = new MimeMultipart();

        // message text
        MimeBodyPart    mimeBodyPart = new MimeBodyPart();
        // The text part takes its MIME type from MailInfo, which pack defaults to text/plain.
        mimeBodyPart.setContent(getText(info), info.mimeType);
        multiPart.addBodyPart(mimeBodyPart);

        // attachments
        addAttachments(multiPart, info);

        msg.setContent(multiPart);
        msg.setSentDate(info.sendDate);

        return msg;
    }

    private InternetAddress getInetAddress (String addr) throws AddressException, UnsupportedEncodingException {
        return getInetAddress(addr, null);
    }

    private InternetAddress getInetAddress (String addr, String personal) throws AddressException, UnsupportedEncodingException {
        // Only the two-argument constructor encodes a personal name, which is why
        // UnsupportedEncodingException is declared along this path.
        return personal == null ? new InternetAddress(addr) : new InternetAddress(addr, personal);
    }

    private void setRecipients (MimeMessage message, Message.RecipientType recipientType, String[] recipientNames) throws MessagingException, UnsupportedEncodingException {
        InternetAddress[] recipients = new InternetAddress[recipientNames.length];
        for (int i = 0; i < recipientNames.length; i++) {
            // Each name is parsed without a display name; a malformed entry throws
            // AddressException, which sendMail wraps.
            recipients[i] = getInetAddress(recipientNames[i]);
        }

        message.setRecipients(recipientType, recipients);
    }

    private void addAttachments (Multipart multiPart, MailInfo info) throws MessagingException {
        MimeBodyPart   mimeBodyPart = null;
        FileDataSource fds          = null;

        for (int i = 0; i < info.attachments.length; i++) {
            fds          = new FileDataSource(info.attachments[i]);
            mimeBodyPart = new MimeBodyPart();
            mimeBodyPart.setDataHandler(new DataHandler(fds));
            // The attachment is named after the file's last path component, so directory names do
            // not appear in the mail.
            mimeBodyPart.setFileName(info.attachments[i].getName());

            multiPart.addBodyPart(mimeBodyPart);
        }
    }

    private String getText (MailInfo info) {
        // With a signature, the text becomes message, a blank line, a "--" line and the signature.
        // String.valueOf writes a null message as "null" here, whereas without a signature a null
        // message passes through unchanged.
        return info.signature == null ? info.message : new StringBuffer(String.valueOf(info.message)).append("\n\n--\n").append(info.signature).toString();
    }

    private void sendMessage (Session session, MimeMessage message) throws MessagingException {
        // Transport.send uses the session the message was built with and opens and closes a
        // connection for this single message.
        Transport.send(message);
    }

    private Properties getProps (final MailInfo info) {
        Properties props = new Properties();
        // With protocol smtp the keys become mail.smtp.host and mail.smtp.port. Properties rejects
        // null values, so a host or port still null after pack throws here, inside sendMail's try.
        props.put(new StringBuffer("mail.").append(info.protocol).append(".host").toString(), info.host);
        props.put(new StringBuffer("mail.").append(info.protocol).append(".port").toString(), info.port);

        if (info.doAuth) {
            // This key is what makes the transport ask the authenticator for credentials.
            props.put(new StringBuffer("mail.").append(info.protocol).append(".auth").toString(), "true");
        }

        return props;
    }

    private Authenticator getAuthenticator (final MailInfo info) {
        return new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication () {
                // Credentials are read from info each time they are requested, not copied when the
                // authenticator is created.
                return new PasswordAuthentication (info.userName, info.password);
            }
        };
    }

}
