package com.tellaria.arch.mail;

/**
 * Raised when a mail is incomplete or cannot be sent.
 */
public class MailException extends Exception {

    public MailException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying address or transport error reachable through getCause().
     */
    public MailException(String message, Throwable cause) {
        super(message, cause);
    }
}
