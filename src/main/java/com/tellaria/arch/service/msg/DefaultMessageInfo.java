package com.tellaria.arch.service.msg;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Message configuration resource is read and and the information
 * provided by it is encapsulated by an instance of this class. This
 * is used by the <code>MessageFactory</code> to initialize itself.
 *
 * @see MessageFactory
 */
public class DefaultMessageInfo extends DefaultConfigInfo
    implements MessageInfo
{
    /**
     * Name of the default message class.
     */
    private static String defaultMessageClassName;

    private static final String MessagingTag =  "messaging";
    private static final String MessageHook =   "hook";
    private static final String MessageFiles =  "file";
    private static final String NameTag =       "name";
    private static final String EmptyString =   "";

    /**
     * Null when the hook attribute is absent or empty.
     */
    protected String messageHook;
    /**
     * Files accumulate across parse calls; earlier entries are kept.
     */
    protected List messageFiles = new ArrayList(5);

   /**
     * Validates the information held by this instance of
     * <code>DefaultConfigInfo</code>. This implementation always
     * returns <code>true</code>.
     *
     * @param global map of global properties
     *
     * @return <code>true</code> if valid, else <code>false</code>.
     */
    public boolean validate(Map global) {
        return true;
    }

    /**
     * Fills defaults into this configInfo instance.  Normally, this
     * method is called to put appropriate default values, before
     * initializing this instance with specific resource. The caller is
     * expected to call this method prior to calling the intialize method.
     */
    public void applyDefaults() {
        // The field is static, so the value is shared by all instances, and this call overwrites
        // anything set earlier through applyDefaults(global, force).
        defaultMessageClassName = DefaultMessage.class.getName();
    }

    /**
     * Applies global defaults to this configinfo without forcing them,
     * i.e. only if they are yet to be applied.
     */
    public void applyDefaults(Object global) {
        applyDefaults(global, false);
    }

    /**
     * Applies global defaults to its configinfo. The caller expects
     * the called to obey the boolean 'force' flag, by forcing the
     * defaults.
     *
     * @param global the default message class name
     * @param force flag indicating whether to force the call or not.
     */
    public void applyDefaults(Object global, boolean force) {
        // Without force only the first value set is kept. global must be a String or a
        // ClassCastException is thrown; with force, a null global clears the name.
        if (defaultMessageClassName == null || force)
            defaultMessageClassName = (String) global;
    }

    /**
     * Initializes this instance with the information provided by its
     * configuration resource. Only XML resources (type 0) given as a
     * DOM Document or Element are supported; the "messaging" element
     * found in them is parsed.
     *
     * @param resource - is the configuration resource having the
     * information as defined by the post configuration.
     *
     * @param resourceType - is the type of the configuration resource
     *
     * @exception <code>ConfigurationException</code> - the resource
     * type or resource is not supported.
     */
    public void initialize(Object resource, byte resourceType) throws ConfigurationException {
        // Any non-XML type, or an XML resource that is neither a Document nor an Element, raises
        // ConfigurationException.
        if (resourceType == ResourceType_XML) {
            if (resource instanceof Document) {
                Element rootElement = ((Document)resource).getDocumentElement();
                parse(getElement(rootElement, MessagingTag));
            }
            else if (resource instanceof Element)
                parse(getElement(((Element)resource), MessagingTag));
            else
                throw new ConfigurationException("ErrorID_UnknownResourceType");
        }
        else
            throw new ConfigurationException("ErrorID_UnknownResourceType");
    }

    /**
     * This method parses the messaging configuration and initializes the
     * <code>DefaultMessageInfo</code> instance with this information.
     *
     * @param messageElement - messaging configuration element
     */
    protected void parse(Element messageElement) {
        // A missing messaging element leaves the hook and the file list unchanged.
        if (messageElement == null)
            return;
        messageHook = messageElement.getAttribute(MessageHook);
        // getAttribute gives an empty string for a missing attribute, so absent and empty both
        // become null.
        if (EmptyString.equals(messageHook))
            messageHook = null;

        //Get <file> element's name attribute
        NodeList messageFilesNodes = messageElement.getElementsByTagName(MessageFiles);
        int length = messageFilesNodes.getLength();
        // Walks backwards, so names are added in reverse document order; files a, b, c become [c,
        // b, a].
        while (--length >= 0) {
            Element node = (Element) messageFilesNodes.item(length);
            messageFiles.add(node.getAttribute(NameTag));
        }
    }

    public String getMessageHook() {
        return messageHook;
    }

    /**
     * The live list: changes by the caller are seen by this instance.
     */
    public List getMessageFiles() {
        return messageFiles;
    }
}
