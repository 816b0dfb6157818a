/*
 * Checked, message-only exception; inside this package it shadows java.lang.SecurityException.
 */
package com.tellaria.arch.server;

public class SecurityException extends Exception {

    public SecurityException(String message) {
        super(message);
    }
}
