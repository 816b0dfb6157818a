/*
 * Checked exception for DAO failures that can wrap a cause and, optionally, a Message object whose
 * short description becomes the exception text. Lookups of the cause at a given stage and of the
 * root cause are delegated to ExceptionUtil.
 */
package com.tellaria.arch.server.dao;

import com.tellaria.arch.service.exception.ExceptionUtil;
import com.tellaria.arch.service.exception.WrapperException;
import com.tellaria.arch.service.msg.Message;

public class DAOException extends Exception implements WrapperException {

    /**
     * Stays null unless the Message constructor was used.
     */
    protected Message message = null;

    public DAOException(Throwable cause) {

        super(cause);
    }

    public DAOException(Message message, Throwable cause) {

        // message must be non-null, because its short description is read before the field is set.
        super(message.getShortDescription(), cause);
        this.message = message;
    }

    public DAOException(String message, Throwable cause) {

        super(message, cause);
    }

    public DAOException(String message) {

        super(message);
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
