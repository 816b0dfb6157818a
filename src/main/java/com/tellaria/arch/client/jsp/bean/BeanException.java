/*
 * Checked exception for page beans whose user message is simply its detail message.
 */
package com.tellaria.arch.client.jsp.bean;

public class BeanException extends Exception {

    public BeanException(final String message) {
        super(message);
    }

    public String getUserMessage() { return getMessage(); }

}
