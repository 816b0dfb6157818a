/*
 * Unchecked exception for failures in the servers and their components. Each constructor passes
 * its arguments straight to UncheckedWrapperException.
 */
package com.tellaria.arch.server;

import com.tellaria.arch.service.exception.UncheckedWrapperException;
import com.tellaria.arch.service.msg.Message;

/**
 * Raised by the servers and their components (BOs, service servers).
 */
public class ServerException extends UncheckedWrapperException {

    public ServerException() {
    }

    public ServerException(String message) {
        super(message);
    }

    public ServerException(Throwable cause) {
        super(cause);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Passes the Message object itself to the superclass, not a text built from it.
     */
    public ServerException(Message message, Throwable cause) {
        super(message, cause);
    }
}
