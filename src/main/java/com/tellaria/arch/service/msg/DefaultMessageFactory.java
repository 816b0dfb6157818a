package com.tellaria.arch.service.msg;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.xml.XMLWorker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultMessageFactory extends AbstractMessageFactory {
    /**
     * Shared by every factory instance, since it is static.
     */
    protected static XMLWorker xmlWorker = new XMLWorker();

    protected Map messages;

    public DefaultMessageFactory() {
        // A load factor of 2 lets the map hold about twice as many entries as buckets before it
        // resizes.
        messages = new HashMap(5,2);
    }

    /**
     * Initializes MessageFactory with MessageInfo.
     *
     * @param msgInfo - MessageInfo for this MessageFactory
     */
    public void initialize(MessageInfo msgInfo) {
        // The file names must be set by the superclass before loadMessages reads them.
        super.initialize(msgInfo);
        loadMessages();
    }

    public void initialize(MessageInfo msgInfo, Object local) {
        // The local argument is ignored, so the same files load whatever the local.
        initialize(msgInfo);
    }

    public void setLocal(Object local) {
    }

    public void initialize(Configuration config) {
    }

    protected void loadMessages() {
        // Files load in list order, and a message id repeated in a later file replaces the earlier
        // entry.
        for (int index = 0; index < fileNames.size(); index ++) {
            InputStream input = getMessageInputStream((String)fileNames.get(index));
            if (input == null) {
                // A missing file aborts initialization, but messages from earlier files stay in
                // the map.
                throw new RuntimeException("Unable to load message file:" + fileNames.get(index));
            }
            try {
                loadMessageXML(input);
            }
            catch (Exception ex) {
                throw new RuntimeException("Unable to parse messages from file:" + fileNames.get(index), ex);
            }
        }
    }

    /**
     * Loads a message configuration xml file, parses and inserts the message in
     * a cache.
     */
    protected void loadMessageXML(InputStream input) {
        try {
            Document messageDocument = xmlWorker.read(input);
            // This matches message elements at any depth, in document order.
            NodeList messageNodes = messageDocument.getElementsByTagName(Message.MessageTag);
            int count = messageNodes.getLength();
            for (int index = 0; index < count; index ++) {
                Node node = messageNodes.item(index);
                Message message = new DefaultMessage(node);
                // A duplicate id within a file keeps the last occurrence.
                messages.put(message.getMessageId(), message);
            }
        }
        catch (Throwable thrown) {
            // Errors are wrapped too, so callers see only RuntimeException.
            throw new RuntimeException(thrown);
        }
    }

    /**
     * Returns an instance of Message if it exists. Otherwise, null is returned.
     */
    public Message getMessage(String messageId) {
        try {
            // The clone keeps parameter substitution from altering the cached message. An unknown
            // id or a failed clone yields null.
            return ((Message) messages.get(messageId)).getClone();
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns an instance of Message after replacing the place holders
     * in Message's short description, long description and work around
     * with the passed parameters. If the message id is invalid, null is
     * returned.
     */
    public Message getMessage(String messageId, String[] parameters) {
        // The cast holds because loadMessageXML stores only DefaultMessage instances.
        DefaultMessage message = (DefaultMessage) getMessage(messageId);
        if (message == null) {
            return null;
        }
        // With no parameters, the clone is returned with its placeholders left as they are.
        if (parameters == null) {
            return message;
        }
        // Each parameter fills the first remaining placeholder, left to right. For example, "File
        // ?? in ??" with {"a.xml", "/conf"} becomes "File a.xml in /conf". Surplus parameters
        // change nothing.
        for (int parameterIndex = 0; parameterIndex < parameters.length; parameterIndex ++) {
            message.shortDescription = findAndReplace(message.shortDescription, ParameterTag, parameters[parameterIndex]);
            message.longDescription = findAndReplace(message.longDescription, ParameterTag, parameters[parameterIndex]);
            message.workAround = findAndReplace(message.workAround, ParameterTag, parameters[parameterIndex]);
        }
        return message;
    }

    /**
     * Returns an instance of Message after replacing the place holders
     * in Message's short description with the passed parameters. If the
     * message id is invalid, null is returned.
     */
    public Message getMessage(String messageId, String parameter1) {
        DefaultMessage message = (DefaultMessage) getMessage(messageId);
        if (message == null) {
            return null;
        }
        // Only the short description is substituted here. A null parameter is inserted as the text
        // "null".
        message.shortDescription = findAndReplace(message.shortDescription, ParameterTag, parameter1);
        return message;
    }

    /**
     * Returns an instance of Message after replacing the place holders
     * in Message's short description with the passed parameters. If the
     * message id is invalid, null is returned.
     */
    public Message getMessage(String messageId, String parameter1, String parameter2) {
        DefaultMessage message = (DefaultMessage) getMessage(messageId);
        if (message == null) {
            return null;
        }
        message.shortDescription = findAndReplace(message.shortDescription, ParameterTag, parameter1);
        message.shortDescription = findAndReplace(message.shortDescription, ParameterTag, parameter2);
        return message;
    }

    /**
     * Returns an instance of Message after replacing the place holders
     * in Message's short description with the passed parameters. If the
     * message id is invalid, null is returned.
     */
    public Message getMessage(String messageId, String parameter1, String parameter2, String parameter3) {
        DefaultMessage message = (DefaultMessage) getMessage(messageId);
        if (message == null) {
            return null;
        }
        message.shortDescription = findAndReplace(message.shortDescription, ParameterTag, parameter1);
        message.shortDescription = findAndReplace(message.shortDescription, ParameterTag, parameter2);
        message.shortDescription = findAndReplace(message.shortDescription, ParameterTag, parameter3);
        return message;
    }

    /**
     * Replaces the first instance of the found string to replace string in the source string.
     */
    public static String findAndReplace(String source, String found, String replace) {
        if (source == null) {
            return null;
        }
        // For example, source "Hi ??!" with found "??" and replace "Bob" gives "Hi Bob!". Without
        // a match, the source is returned unchanged.
        int position = source.indexOf(found);
        if (position != -1) {
            String string = source.substring(0, position);
            string += replace + source.substring(position+found.length());
            return string;
        }
        return source;
    }
}
