/*
 * Checked exception implementing WrapperException that keeps an optional Message object beside its
 * text and cause, and delegates cause-chain walking to ExceptionUtil.
 */
package com.tellaria.arch.service.exception;

import com.tellaria.arch.service.msg.Message;

public class CheckedWrapperException extends Exception implements WrapperException{

    protected Message message = null;

    public CheckedWrapperException() {
    }

    public CheckedWrapperException(String message) {
        super(message);
    }

    public CheckedWrapperException(Throwable cause) {
        super(cause);
    }

    public CheckedWrapperException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * DefaultExceptionHandler uses this constructor when a Message resolves; the message must not
     * be null, because its short description becomes the exception text.
     */
    public CheckedWrapperException(Message message, Throwable cause) {
        super(message.getShortDescription(), cause);
        this.message = message;
    }

    /**
     * Walks from the wrapped cause, so stage 1 is the direct cause.
     */
    public Object getCause(int stage) {
        return ExceptionUtil.getCause(getCause(), stage);
    }

    public Object getRootCause() {
        return ExceptionUtil.getRootCause(getCause());
    }

    public Message getMessageObject() {
        return message;
    }
}
