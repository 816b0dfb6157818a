package com.tellaria.arch.service.exception;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>DefaultExceptionInfo is an implementation of the {@link ExceptionInfo}
 * interface. It parses an xml to get the vital elements of a exception
 * configuration. Here all the keys of the ExceptionInfo map represent a specific problem.</p>
 *
 * @see DefaultExceptionHandler
 */
public class DefaultExceptionInfo extends DefaultConfigInfo implements ExceptionInfo {


	protected Map exceptionInfo  = new HashMap(12);
	/**
	 * Static, so one default is shared by every instance. Its value at parse time fills in entries
	 * that have no class-name.
	 */
	private static String defaultWrappedExceptionClassName = null;

	private static final String ExceptionsTag      = "exceptions";
	private static final String ExceptionTag       = "exception";
    private static final String KeyTag             = "key";
    private static final String ClassNameTag       = "class-name";
	private static final String MessageIdTag       = "message-id";

	/**
	 * Every construction resets the shared default to UncheckedWrapperException, replacing any
	 * value set earlier through applyDefaults.
	 */
	public DefaultExceptionInfo() {
	    applyDefaults();
    }

    /**
     * No validation is performed.
     *
     * @param messages map
     * @return true
     */
    public boolean validate(Map messages) {
        return true;
    }

    /**
     * Sets the default wrapper exception class name used when
     * an exception entry has no class name.
     */
    public void applyDefaults(){
        defaultWrappedExceptionClassName = "com.tellaria.arch.service.exception.UncheckedWrapperException";
    }

    public void applyDefaults(Object global){
        applyDefaults(global, false);
    }
    /**
     * The constructor always sets a non-null default, so after construction a global value takes
     * effect only when force is true. global must be a String, or the cast throws
     * ClassCastException.
     */
    public void applyDefaults(Object global, boolean force) {
        if (defaultWrappedExceptionClassName == null  || force) {
            defaultWrappedExceptionClassName = (String) global;
        }
    }

    /**
     * Initializes the data to parse.
     * Current implementation only handles the XML resource type.
     *
     * @param data   -
     *               a Object containing the elements related to the
     *               resource type.
     *               DEFAULT Configuration for the Exceptions.
     * @param resourceType - byte type
     *               denoting the resource type of the data Object.
     *
     * @throws ConfigurationException
     */
    public void initialize(Object data, byte resourceType) throws ConfigurationException  {

        Element eExceptions;

        if (resourceType == ResourceType_XML) {

            if( data instanceof Document) {

                Element parent = ((Document)data).getDocumentElement();
          		/* look for the exception information */
                eExceptions = getElement(parent, ExceptionsTag);
                parse(eExceptions);
            } else if( data instanceof Element) {
                Element parent = (Element)data;
                eExceptions = getElement(parent, ExceptionsTag);
                parse(eExceptions);
            } else {
                super.initialize(data, resourceType);
                eExceptions = (Element)parsedContent;

                // A loaded root that is not "exceptions" is searched for that child, and parse
                // ignores a null element.
                if (!ExceptionsTag.equals(eExceptions.getNodeName())) {
                    eExceptions = getElement(eExceptions, ExceptionsTag);
                }
                parse(eExceptions);
            }
        } else {
            throw new ConfigurationException("ErrorID_UnknownResourceType");
        }
    }

    // Parse Exceptions information
    protected void parse(Element eExceptions) {

        if(eExceptions == null)
            return;

        //Collect all the exception elements
        NodeList exceptions = processXPath(eExceptions, ExceptionTag);

        ExceptionDef eDef = null;
        Element e = null;

        int i = exceptions.getLength();
        // Walks backwards, so for duplicate keys the entry first in document order is put last and
        // kept.
        while(--i >= 0) {
            e = (Element)exceptions.item(i);
      /* parse each exception getting elements */
            eDef = new ExceptionDef();
            eDef.exceptionId = e.getAttribute(KeyTag).trim();

            // Entries with a blank key are skipped. A blank class-name takes the current default,
            // while message-id is kept even when empty.
            if(eDef.exceptionId.length() == 0)
                continue;
            eDef.className = e.getAttribute(ClassNameTag).trim();
            if (eDef.className.length() == 0){
                eDef.className = defaultWrappedExceptionClassName;
            }
            eDef.messageId = e.getAttribute(MessageIdTag).trim();

            exceptionInfo.put(eDef.exceptionId, eDef);
        }
    }

    public Map getExceptionInfo() {
        return exceptionInfo;
    }

    /**
     * Both lookups return null for an unknown code rather than throwing.
     */
    public String getExceptionClassName(Object exceptionCode) {
        ExceptionDef def = (ExceptionDef)exceptionInfo.get(exceptionCode);
        if (def == null) {
            return null;
        }
        return def.getClassName();
    }

    public String getMessageId(Object exceptionCode) {
        ExceptionDef def = (ExceptionDef)exceptionInfo.get(exceptionCode);
        if (def == null) {
            return null;
        }
        return def.getMessageId();
    }

    public Set getExceptionCodes() {
        return exceptionInfo.keySet();
    }

}  //DefaultExceptionInfo
