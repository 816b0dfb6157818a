/*
 * Declares the read-only view of one message and the XML names parsed for it; getClone lets the
 * factory hand out copies it can edit.
 */
package com.tellaria.arch.service.msg;

/**
 * Message is a data abstraction representing a single local-lizable
 * message.
 *
 */
public interface Message extends java.lang.Cloneable {
    public static String MessageTag =            "message";
    /**
     * message-id and type are read as attributes of the message element, the remaining names as
     * its child elements.
     */
    public static String MessageIdTag =          "message-id";
    public static String DescriptionTag =        "description";
    public static String TypeTag =               "type";
    public static String LongDescriptionTag =    "long-description";
    public static String ShortDescriptionTag =   "short-description";
    public static String WorkAroundTag =         "work-around";

    public String getMessageId();
    public String getType();
    public String getShortDescription();
    public String getLongDescription();
    public String getWorkAround();
    public Message getClone() throws CloneNotSupportedException;
}
