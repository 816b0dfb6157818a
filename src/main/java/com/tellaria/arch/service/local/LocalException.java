package com.tellaria.arch.service.local;

/**
 * Raised when a Local cannot be created or cannot localize a resource.
 */
public class LocalException extends RuntimeException {

    /**
     * Unchecked, so callers of LocalFactory.getLocal need not declare it.
     */
    public LocalException(String message) {
        super(message);
    }

    public LocalException(String message, Throwable cause) {
        super(message, cause);
    }
}
