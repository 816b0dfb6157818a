/*
 * Builds one message from a DOM message element: the id and type come from attributes and the text
 * fields from optional child elements. DefaultMessageFactory keys these by id, hands out clones
 * and rewrites the description fields of each clone in place.
 */
package com.tellaria.arch.service.msg;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Message is a data abstraction representing a single local-lizable
 * message.
 *
 **/

public class DefaultMessage implements Message, Serializable {
    // Message Types
    public static short FATAL   = 7;
    /**
     * Severity levels from NORMAL 0 up to FATAL 7; messageType keeps the raw type attribute string
     * and is not converted to these here.
     */
    public static short SEVERE  = 5;
    public static short ERROR   = 3;
    public static short WARNING = 2;
    public static short INFO    = 1;
    public static short NORMAL  = 0;

    protected String messageId;
    protected String shortDescription;
    protected String longDescription;
    protected String messageType;
    protected String workAround;

    //========================================
    //- Constructors
    //========================================
    public DefaultMessage(org.w3c.dom.Node messageNode) {
        // The node must be an Element for the cast below. Under DOM rules a missing attribute
        // yields an empty string, not null.
        if (messageNode != null && messageNode instanceof Element)
            messageNode = messageNode;
        Element messageElement = (Element)messageNode;
        String id = messageElement.getAttribute(MessageIdTag);
        if(id!=null) {
            int length = id.length();
        }
        messageId = id;
        // The description child seeds shortDescription; a short-description child overrides it, so
        // with both present short-description wins.
        shortDescription = getNonMandatoryNodeValue(messageElement, DescriptionTag);
        messageType = messageElement.getAttribute(TypeTag);
        String shortDescriptionValue =
                getNonMandatoryNodeValue(messageElement, ShortDescriptionTag);
        if (shortDescriptionValue != null) shortDescription = shortDescriptionValue;
        longDescription =
                getNonMandatoryNodeValue(messageElement, LongDescriptionTag);
        workAround =
                getNonMandatoryNodeValue(messageElement, WorkAroundTag);
    }

    /**
     * Returns null when no direct child has the tag or that child is empty; otherwise the first
     * child's node value, which is the text for a text node.
     */
    protected String getNonMandatoryNodeValue(org.w3c.dom.Node parent, String tagName) {
        Element shortDescElement = (Element)findFirstNode(parent.getChildNodes(), tagName);
        if (shortDescElement == null)
            return null;

        org.w3c.dom.Node textNode = shortDescElement.getFirstChild();
        return (textNode == null) ? null : textNode.getNodeValue();
    }

    /**
     * Scans direct children only, matching names exactly; the first match wins.
     */
    protected static org.w3c.dom.Node findFirstNode(org.w3c.dom.NodeList list, String name) {
        int length = list.getLength();
        for (int index = 0; index < length; index ++) {
            org.w3c.dom.Node node = list.item(index);
            if (node.getNodeName().equals(name))
                return node;
        }
        return null;
    }

    //========================================
    //- Interface Message
    //========================================
    public String getMessageId() {
        return messageId;
    }

    public String getType() {
        return messageType;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getWorkAround() {
        return workAround;
    }

    /**
     * Object.clone copies fields shallowly, which suffices because the factory replaces the String
     * fields rather than mutating them.
     */
    public Message getClone() throws CloneNotSupportedException {
        return (Message)clone();
    }
}
