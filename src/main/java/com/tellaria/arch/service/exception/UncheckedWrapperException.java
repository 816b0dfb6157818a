/*
 * Unchecked counterpart of CheckedWrapperException, and the class DefaultExceptionInfo assigns to
 * configured entries that give no class name.
 */
package com.tellaria.arch.service.exception;

import com.tellaria.arch.service.msg.Message;

public class UncheckedWrapperException extends RuntimeException implements WrapperException{

    protected Message message = null;

    public UncheckedWrapperException() {
    }

    public UncheckedWrapperException(String message) {
        super(message);
    }

    public UncheckedWrapperException(Throwable cause) {
        super(cause);
    }

    public UncheckedWrapperException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * DefaultExceptionHandler selects this constructor reflectively when a Message resolves; the
     * message's short description becomes the text, and the message is kept for getMessageObject.
     */
    public UncheckedWrapperException(Message message, Throwable cause) {
        super(message.getShortDescription(), cause);
        this.message = message;
    }

    public Object getCause(int stage) {
        return ExceptionUtil.getCause(getCause(), stage);
    }

    /**
     * Returns null when the exception was built without a cause.
     */
    public Object getRootCause() {
        return ExceptionUtil.getRootCause(getCause());
    }

    public Message getMessageObject() {
        return message;
    }

}
