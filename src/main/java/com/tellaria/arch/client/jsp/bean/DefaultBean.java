/*
 * Base page bean that tracks whether a page is being displayed or processed and collects an error
 * message for it. It also maps field names to marker images through the FieldProperty entries in
 * validationResult. When an instance is constructed, it takes the shared JSP client environment
 * and that environment's logger. All beans share the two marker images, which the static
 * initializer fills once from environment properties with a fallback file name and a 13 by 12
 * size. getStatefulServer turns resource failures into ServerException.
 */
package com.tellaria.arch.client.jsp.bean;

import com.tellaria.arch.client.jsp.FieldProperty;
import com.tellaria.arch.client.jsp.Image;
import com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment;
import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.service.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
*   This class contains the basic functionalities of a page bean: the
*   display/process mode, error messages and field image markers.
*/
public class DefaultBean {

    public    static final String     LogSourceClass;

    public    static final String     Display             = "display";
    public    static final String     Process             = "process";
    public    static final String     CurrentMode         = "currentMode";

    public    static final Image      ValidationErrorImage;
    public    static final Image      MandatoryImage;

    /**
     * Starts in display mode; getNextMode switches between the two mode strings.
     */
    protected        String           mode                = Display;
    protected        boolean          hasErrorMessage     = false;
    protected        String           errorMessage        = "";

    /**
     * Keyed by field name with FieldProperty values; nothing in this class adds entries, so
     * markers appear only after a subclass or caller fills it.
     */
    protected        Map              validationResult    = new HashMap(5);

    protected JSPClientEnvironment    environment;
    protected Logger                  logger;

    /**
     * Class object cached by the static initializer; only its name is used here.
     */
    static Class                      classRef;

    public DefaultBean() throws ResourceException {
        initializeBean();
    }

    /**
     * Runs from the constructor, so an override executes before any subclass field initializers
     * have run.
     */
    protected void initializeBean() throws ResourceException {
        environment = getJSPClientEnvironment();
        logger      = environment.getLogger();
    }

    /**
     * Hook for the environment that subclasses may override; the cast throws ClassCastException if
     * the singleton is not a JSPClientEnvironment.
     */
    protected JSPClientEnvironment getJSPClientEnvironment() throws ResourceException {
        return (JSPClientEnvironment)DefaultJSPClientEnvironment.getSingleton();
    }

    public void setCurrentMode(final String mode) {
        this.mode = mode;
    }

    public String getCurrentMode() {
        return mode;
    }

    /**
     * Example: mode display gives process, and mode process gives display.
     */
    public String getNextMode() {
        if(Display.equals(mode))
            return Process;
        else if(Process.equals(mode))
            return Display;
        // Any other mode string, including null, yields null.
        return null;
    }

    public boolean isInDisplayMode() {
        return Display.equals(mode);
    }

    public boolean isInProcessMode() {
        return Process.equals(mode);
    }

    public boolean hasErrorMessage() { return hasErrorMessage; }

    /**
     * Joins messages with an HTML line break, so appending a then b gives a<BR>b; a null message
     * is ignored and leaves the flag unchanged.
     */
    public void appendErrorMessage(final String msg) {
        if(msg == null)
            return;
        if(hasErrorMessage)
            errorMessage = errorMessage + "<BR>" + msg;
        else {
            errorMessage = msg;
            hasErrorMessage = true;
        }
    }

    /**
     * Replaces any collected text instead of appending to it; a null message is ignored.
     */
    public void setErrorMessage(final String msg) {
        if(msg == null)
            return;
        hasErrorMessage = true;
        errorMessage = msg;
    }

    public String getErrorMessage() { return errorMessage; }

    /**
     * True only when the field has a recorded property that is mandatory or has an error; an
     * unknown field gives false.
     */
    public boolean hasImageMarker(final String fieldName) {

        FieldProperty fieldProperty = (FieldProperty)validationResult.get(fieldName);

        if(fieldProperty == null)
            return false;

        if(fieldProperty.mandatory || fieldProperty.hasValidationError)
            return true;

        return false;
    }

    public Image getImageMarker(final String fieldName) {

        FieldProperty fieldProperty = (FieldProperty)validationResult.get(fieldName);

        if(fieldProperty == null)
            return null;

        // The error marker wins over the mandatory marker when both flags are set.
        if(fieldProperty.hasValidationError)
            return ValidationErrorImage;

        if(fieldProperty.mandatory)
            return MandatoryImage;

        return null;
    }

    /**
     * Delegates to the environment and wraps any ResourceException in ServerException, so callers
     * handle a single checked type.
     */
    public StatefulServer getStatefulServer(
                            final Object sessionKey,
                            final boolean canCreate)
                                throws ServerException {
        try {
            return environment.getStatefulServer(sessionKey, canCreate);
        } catch(ResourceException rsEx) {
            throw new ServerException(rsEx);
        }
    }

    static {

        // Caches the Class object in the same way as the environment singleton does, then takes
        // its name for LogSourceClass.
        Class clazz = DefaultBean.classRef;
        if(clazz == null) {
            try {
                clazz = Class.forName("com.tellaria.arch.client.jsp.bean.DefaultBean");
            } catch(ClassNotFoundException cnfEx) {
                throw new NoClassDefFoundError(cnfEx.getMessage());
            }
            DefaultBean.classRef = clazz;
        }
        LogSourceClass          = clazz.getName();

        // The images are created before the environment lookup, so they are non-null even if the
        // lookup fails; in that case their fields keep the values Image gives them.
        ValidationErrorImage    = new Image();
        MandatoryImage          = new Image();

        try {
            // Each source is the image base followed by the file name; String.valueOf turns a null
            // base into the text null.
            JSPClientEnvironment env = (JSPClientEnvironment)DefaultJSPClientEnvironment.getSingleton();
            /* Validation Error Image properties - */
            ValidationErrorImage.source       = new StringBuffer(String.valueOf(env.getImageBase()))
                                                    .append(env.getProperty("error.image.name", "Mandatory.gif"))
                                                    .toString();
            // The values 13 and 12 are passed as the defaults for width and height.
            ValidationErrorImage.width        = env.getPropertyAsInt("error.image.width", 13);
            ValidationErrorImage.height       = env.getPropertyAsInt("error.image.height", 12);

            /* Mandatory Field Image properties - */
            MandatoryImage.source       = new StringBuffer(String.valueOf(env.getImageBase()))
                                                    .append(env.getProperty("mandatory.image.name", "Mandatory.gif"))
                                                    .toString();
            MandatoryImage.width        = env.getPropertyAsInt("mandatory.image.width", 13);
            MandatoryImage.height       = env.getPropertyAsInt("mandatory.image.height", 12);

        } catch(ResourceException rsEx) {
            // A failure is only printed, so class loading continues with partly filled images.
            rsEx.printStackTrace(System.err);
        }
    }
}
