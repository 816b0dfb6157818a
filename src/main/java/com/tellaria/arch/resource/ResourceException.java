package com.tellaria.arch.resource;

import com.tellaria.arch.service.exception.UncheckedWrapperException;

/**
 * Raised when a resource of the environment (a service, a pool, a configuration) cannot be had.
 */
public class ResourceException extends UncheckedWrapperException {

    public ResourceException(String message) {
        super(message);
    }

    public ResourceException(Throwable cause) {
        super(cause);
    }

    /**
     * Used across the environment to wrap the original failure with context such as a session ID
     * or module configuration.
     */
    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
