package com.tellaria.arch.service.msg;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.resource.ResourceException;

/**
 * Message factory is a factory for retrieving Message(s) from a
 * configured source using a configured locator. One can use this
 * as an abstraction for getting back a message data structure
 * from a message resource file (xml/.properties etc)
 *
 */
public interface MessageFactory extends Service {
    /**
     * This is the placeholder marker in message texts. Each parameter replaces the first remaining
     * marker, so markers fill in parameter order, and any left without a parameter stay as they
     * are. DefaultMessageFactory substitutes only the short description for one to three
     * parameters, but all three texts for the array form.
     */
    public static final String ParameterTag = "??";

    /**
     * Initialize the MessageFactory with <code>MessageInfo</code>
     *
     * @param msgInfo an instance of <code>MessageInfo</code>
     *
     * @exception ResourceException one or more MessageFiles cannot be
     * located or loaded in to the cache.
     */
    public void initialize(MessageInfo msgInfo) throws ResourceException;

    /**
     * With initial configuration from MessageInfo, and a Local
     * service. MessageInfo will have a list of files.
     * MessageProvider should use the Local service to find the correct
     * files that are specific to this Local.
     *
     * @param msgInfo an instance of <code>MessageInfo</code>
     * @param local an instance of Local service
     *
     * @exception ResourceException - configuration error
     */
    public void initialize(MessageInfo msgInfo, Object local) throws ResourceException;

    /**
     * Set a new local for this factory.
     *
     * @param local an instance of Local service
     */
    public void setLocal(Object local);

    /**
     * Return a Message corresponding to the message id configured for
     * this.
     *
     * @param messageId Identifier for message
     */
    public Message getMessage(String messageId);

    /**
     * Return a Message corresponding to the message id configured for
     * this with one parameter.
     *
     * @param messageId Identifier for message
     */
    public Message getMessage(String messageId, String parameter);

    /**
     * Return a Message corresponding to the message id configured for
     * this with two parameters.
     *
     * @param messageId Identifier for message
     */
    public Message getMessage(String messageId, String parameter1, String parameter2);

    /**
     * Return a Message corresponding to the message id configured for
     * this with three parameters.
     *
     * @param messageId Identifier for message
     * @param parameter1
     * @param parameter2
     * @param parameter3
     */
    public Message getMessage(String messageId, String parameter1, String parameter2, String parameter3);

    /**
     * Return a Message corresponding to the message id configured for
     * this with an array of parameters.
     *
     * @param messageId Identifier for message
     * @param params parameters to be parsed in
     */
    public Message getMessage(String messageId, String[] params);
}
