/*
 * Struts form bean that holds the form's display or process mode, an accumulated error message,
 * and per-field validation results that choose a field's marker image. It binds to the default JSP
 * client environment singleton at construction and takes its logger from it, falling back to a
 * LoggerHelper logger when there is no environment. Locale handling goes through the current
 * session's stateful server. setLocal stores a Local in slot 1 under key.local, and getLocal,
 * localize and getMessageFactory read it back, using the environment's defaults when nothing is
 * stored.
 */
package com.tellaria.arch.client.struts.bean;

import com.tellaria.arch.client.jsp.FieldProperty;
import com.tellaria.arch.client.jsp.Image;
import com.tellaria.arch.client.jsp.bean.BeanException;
import com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment;
import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.context.RequestContext;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerHelper;
import com.tellaria.arch.service.msg.MessageFactory;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public class DefaultFormBean extends ActionForm {

    public static final String LogSourceClass = DefaultFormBean.class.getName();
    public static final String LoggerSubsystem = "arch.client.struts.bean";

    public static final String Display     = "display";
    public static final String Process     = "process";
    public static final String CurrentMode = "currentMode"; // Key to the Mode in the map

    /**
     * Forms start in display mode, and getNextMode alternates between display and process.
     */
    protected String mode = Display;

    /**
     * Set only by appendErrorMessage and setErrorMessage, and nothing in this class resets it to
     * false.
     */
    protected boolean hasErrorMessage = false;
    protected String  errorMessage    = "";

    public static final Image ValidationErrorImage;
    public static final Image MandatoryImage;

    /**
     * Maps a field name to its FieldProperty and is read by hasImageMarker and getImageMarker.
     */
    protected Map validationResult = new HashMap(5);

    static {
        // The images are created outside the try, so both static finals are always assigned; a
        // failure while filling them in only prints a trace.
        ValidationErrorImage     = new Image();
        MandatoryImage           = new Image();

        try {
            // The validation error image currently uses the same Mandatory.gif as the
            // mandatory image.
            ValidationErrorImage.source = "Mandatory.gif";
            ValidationErrorImage.width  = 13;
            ValidationErrorImage.height = 12;

            MandatoryImage.source = "Mandatory.gif";
            MandatoryImage.width  = 13;
            MandatoryImage.height = 12;
        }
        catch (Exception e) { e.printStackTrace(System.err); }
    }

    protected JSPClientEnvironment env;
    protected Logger logger;

    /**
     * env must be set before the logger, because getLogger uses the environment's logger only when
     * env is non-null.
     */
    public DefaultFormBean() throws ResourceException {
        initializeBean();
    }

    protected void initializeBean() throws ResourceException {
        env    = getJSPClientEnvironment();
        logger = getLogger();
    }

    // Hard coded to the DefaultJSPClientEnvironment
    protected JSPClientEnvironment getJSPClientEnvironment() throws ResourceException {
        return (JSPClientEnvironment)DefaultJSPClientEnvironment.getSingleton();
    }

    protected Logger getLogger() {
        Logger logger = null;
        if (env == null) {
            logger = getDefaultLogger();
            return logger;
        }

        String subsystem = getSubsystem();
        logger = (subsystem == null) ? env.getLogger(): env.getLogger().getChild(subsystem);

        return logger;
    }

    protected Logger getDefaultLogger() {
        boolean doConsoleOut = doConsoleOut();
        String subsystem = getSubsystem();

        return (subsystem == null) ? LoggerHelper.getDefaultLogger(doConsoleOut) : LoggerHelper.getDefaultLogger(subsystem, doConsoleOut);
    }

    protected String getSubsystem() {
        return LoggerSubsystem;
    }

    protected boolean doConsoleOut() {
        return false;
    }

    protected MessageFactory getMessageFactory() { return getMessageFactory(false); }

    protected MessageFactory getMessageFactory(boolean localized) {
        if (localized == false) return env.getMessageFactory();

        Local local = (Local)getProperty("key.local");
        if (local == null) return env.getMessageFactory();
        else return env.getMessageFactory(local);
    }

    public void setCurrentMode(String mode) {
        this.mode = mode;
    }

    public String getCurrentMode() {
        return mode;
    }

    /**
     * Display gives process and process gives display. Any other mode, including null, gives null.
     */
    public String getNextMode() {
        if (Display.equals(mode)) return Process;
        else
        if (Process.equals(mode)) return Display;
        return null;
    }

    /**
     * Calls equals on the constant, so a null mode yields false instead of an exception.
     */
    public boolean isInDisplayMode() {
        if (Display.equals(mode)) return true;
        return false;
    }

    public boolean isInProcessMode() {
        if (Process.equals(mode)) return true;
        return false;
    }

    public boolean hasErrorMessage() {
        return hasErrorMessage;
    }

    /**
     * Joins messages with an HTML line break, so appending "a" then "b" leaves "a<BR>b". A null
     * message is ignored and does not set the flag.
     */
    public void appendErrorMessage(String message) {
        if (message == null) return;

        if (hasErrorMessage) errorMessage = errorMessage + "<BR>" + message;
        else { errorMessage = message; hasErrorMessage = true; }
    }

    /**
     * Replaces any earlier text instead of appending to it; a null message is ignored.
     */
    public void setErrorMessage(String message) {
        if (message == null) return;
        hasErrorMessage = true;
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * True when the field is mandatory, has a validation error, or both. A field with no entry
     * gives false.
     */
    public boolean hasImageMarker(String fieldName) {
        FieldProperty property = (FieldProperty)validationResult.get(fieldName);
        if (property == null) return false;
        if (property.mandatory == false && property.hasValidationError == false) return false;
        return true;
    }

    public Image getImageMarker(String fieldName) {
        FieldProperty property = (FieldProperty)validationResult.get(fieldName);
        if (property == null) return null;
        // A validation error takes precedence over the mandatory marker, although both images
        // currently use the same picture.
        if (property.hasValidationError) return ValidationErrorImage; else
        if (property.mandatory         ) return MandatoryImage; else
        return null;
    }

    public StatefulServer getStatefulServer(Object sessionId, boolean create) throws ServerException {
        try                          { return env.getStatefulServer(sessionId, create); }
        catch (ResourceException re) { throw new ServerException(re);                   }
    }

    public StatefulServer getStatefulServer(Object sessionId) throws ServerException {
        return getStatefulServer(sessionId, false);
    }

    /**
     * The server is looked up without being created, so this throws BeanException when the session
     * has none or when the environment cannot resolve the key. The stored Local is what getLocal
     * and getMessageFactory(true) later return.
     */
    protected void setLocal(Object sessionId, String localKey) throws BeanException {
        StatefulServer server = getStatefulServer(sessionId);
        if (server == null) throw new BeanException("Invalid session! StatefulServer not found.");

        Local local =  env.getLocal(localKey);
        if  (local == null) throw new BeanException("Local not defined for " + localKey);

        server.remember(1, "key.local", local);
    }

    // Sets the local on the environment
    protected void setLocal(String localKey) {
    	  env.setLocal(localKey);
    }

    /**
     * Uses the session's stored Local if there is one, otherwise the environment's default, and
     * casts the result to String.
     */
    public String localize(String key, byte msgType) {
        return (String)getLocal().localize(key, msgType);
    }

    public String localize(String key) {
        return localize(key, Local.Type_Property);
    }

    /**
     * Returns null when the session has no server; getSessionId throws ServerException if the
     * session cannot be obtained.
     */
    protected Object getProperty(String key) {
        // Looks up the stateful server without creating one.
        StatefulServer server  = getStatefulServer(getSessionId(), false);

        if (server == null) return null;

        return server.getRemembered(1, key);
    }

    protected Local getLocal() {
        Local   local   = (Local)getProperty("key.local");
        return (local == null) ? env.getLocal() : local;
    }

    /**
     * Any failure becomes a ServerException with a fixed message, including the exception raised
     * when getSession returns null.
     */
    public String getSessionId() throws ServerException {
        try               { return getSession().getId(); }
        catch (Exception e) { throw new ServerException("Invalid Session."); }
    }

    /**
     * Per the servlet API, getSession creates a session when none exists. Any failure, such as a
     * missing or non-HTTP request in RequestContext, returns null.
     */
    public HttpSession getSession() {
        try {
            HttpServletRequest request = (HttpServletRequest)RequestContext.getPageContext();
            return request.getSession();
        }
        catch (Exception e) { return null; }
    }
}
