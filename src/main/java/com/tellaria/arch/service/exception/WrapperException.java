/*
 * Common view of wrapper exceptions: the attached Message and access to the cause chain.
 */
package com.tellaria.arch.service.exception;

import com.tellaria.arch.service.msg.Message;

public interface WrapperException {

    public Message getMessageObject();

    public Object getCause(int stage);

    public Object getRootCause();

}
