package com.tellaria.arch.service.exception;

import java.io.Serializable;

/**
 * ExceptionDef object represent the elements in the
 * exceptions-configuration file and
 * each element is represent as attributes in this class
 */
public class ExceptionDef implements Serializable {

    /**
     * One configured exception entry: its id, the wrapper class name and the message id. The
     * fields are public, so the setters are not the only way they change.
     */
    public String exceptionId           = null;
    public String className             = null;
    public String messageId             = null;


    /**
     * get wrapper exception class name
     *
     * @return className as String instance
     */
    public String getClassName() {
        return className;
    }

    /**
     * get exception Key
     *
     * @return exceptionId as String instance
     */
    public String getExceptionId() {
        return exceptionId;
    }

    /**
     * get messageId
     *
     * @return messageId as String instance
     */
    public String getMessageId() {
        return messageId;
    }

    public void setClassName(String name) {
        className = name;
    }

    public void setExceptionId(String id) {
        exceptionId = id;
    }

    public void setMessageId(String id) {
        messageId = id;
    }

}
