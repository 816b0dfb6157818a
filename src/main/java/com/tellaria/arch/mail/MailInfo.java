/*
 * Mutable, serializable description of one email, held in public fields: connection settings,
 * credentials, addresses, text, date and attachments. pack fills gaps with defaults, taking
 * protocol, host and port from the system properties named by the Key_ constants when those fields
 * are unset. validate then checks the required fields. MailDispatcher calls the two in that order
 * before it builds the message.
 */
package com.tellaria.arch.mail;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class MailInfo implements Serializable {

    // System Props Keys
    public static final String Key_Protocol = "mail.protocol";
    public static final String Key_Host     = "mail.host";
    public static final String Key_Port     = "mail.port";


    public String   protocol;      // smtp
    public String   host;
    public String   port;          // 25
    public boolean  doAuth;        // true for authentication; performs authentication with your mail username and password

    public String   userName;
    public String   password;

    public String   from;          // no default
    public String   fromDisplay;   // optional

    public String[] to;            // no default
    public String[] cc;            // optional
    public String[] bcc;           // optional

    public String   message;
    public String   subject;
    public String   signature;
    public String   mimeType;      // optional; default is "text/plain"

    public java.util.Date  sendDate;

    public File[] attachments;     // optional

    public MailInfo () {
        // Because initialize is called from this constructor, a subclass override runs before that
        // subclass's own field initializers.
        this.initialize();
    }

    protected void initialize () {
    }

    protected void validate () throws MailException {
        // Passes only with a non-null from and at least one to entry; the empty branch means every
        // other case fails.
        if (this.from != null && this.to != null && this.to.length != 0) {
        }
        else {
            throw new MailException("Mail 'from' address and atleast one 'to' address has to be provided.");
        }

        // Username and password are demanded only when doAuth is set.
        if (this.doAuth && (this.userName == null || this.password == null)) {
            throw new MailException("Username and Password are required to send email with authentication.");
        }
    }

    public void pack () {
        // MailDispatcher loops over these arrays directly, so empty arrays stand in for absent
        // lists.
        if (this.cc == null) {
            this.cc = new String [0];
        }

        if (this.bcc == null) {
            this.bcc = new String [0];
        }

        if (this.sendDate == null) {
            this.sendDate = new Date();
        }

        if (this.attachments == null) {
            this.attachments = new File[0];
        }

        if (this.subject == null) {
            this.subject = "";
        }

        if (this.protocol == null) {
            // System properties are consulted only for fields left null, so explicit values win;
            // if the property is unset too, the field stays null.
            this.protocol = System.getProperty(Key_Protocol);
        }

        if (this.host == null) {
            this.host = System.getProperty(Key_Host);
        }

        if (this.port == null) {
            this.port = System.getProperty(Key_Port);
        }

        if (this.mimeType == null) {
            this.mimeType = "text/plain";
        }

    }

}
