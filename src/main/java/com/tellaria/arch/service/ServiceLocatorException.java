package com.tellaria.arch.service;

/**
 * Raised when a service locator cannot be initialized or cannot locate a service.
 */
public class ServiceLocatorException extends RuntimeException {

    /**
     * Unchecked, so locator methods can raise it without callers being forced to catch it.
     */
    public ServiceLocatorException(String message) {
        super(message);
    }

    public ServiceLocatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
