/*
 * Checked exception for DTO parsing that may carry a Message object whose short description
 * becomes the exception text; the cause helpers pass the wrapped cause to ExceptionUtil.
 */
package com.tellaria.arch.server.dto;

import com.tellaria.arch.service.exception.ExceptionUtil;
import com.tellaria.arch.service.exception.WrapperException;
import com.tellaria.arch.service.msg.Message;

public class DTOParserException extends Exception implements WrapperException {

    public DTOParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public DTOParserException(Throwable cause) {
        super(cause);
    }

    public DTOParserException() {
        super();
    }

    public DTOParserException(String message) {
        super(message);
    }

    /**
     * Stays null unless the Message constructor is used.
     */
    protected Message    message = null;

    public DTOParserException(Message message, Throwable cause) {
        // message must not be null, because getShortDescription is called before the field is
        // assigned.
        super(message.getShortDescription(), cause);

        this.message = message;
    }

    public Message getMessageObject() {
        return message;
    }

    public Object getCause(int stage) {
        return ExceptionUtil.getCause(getCause(), stage);
    }

    public Object getRootCause() {
        return ExceptionUtil.getRootCause(getCause());
    }
}
