package com.tellaria.crud.struts.bean;

import com.tellaria.crud.bean.ComponentBean;

/**
 * The Component JavaBean. An instance of this JavaBean will be
 * contained in an attribute. It contains the meta-data for the
 * Component Property
 * 
 * <pre>
 *        Member Data :
 *        ----------------------------------------------------------
 *        Name				Data Type	Sample Value			Remarks
 *        ----------------------------------------------------------
 *        visibility			String			true
 *        componentType		String			Text
 *        componentWidth		String			10
 *        ----------------------------------------------------------
 * </pre>
 */
public class ComponentForm extends
        org.apache.struts.action.ActionForm implements ComponentBean {

    /** A String holding the visibility of a Component. */
    private String visibility = "true";

    /**
     * Held as text with default "false", whereas ActionForm keeps editable as a boolean defaulting
     * to true.
     */
    private String editable = "false";

    /** A String holding the Component type. */
    private String componentType = "";

    /** A String holding the Component width. */
    private String componentWidth = "";

    /** A String holding the selection Mode. */
    private String selectionMode = "";

    /** Constructor. */
    public ComponentForm () {

    }

    /**
     * Getter for property visibility .
     * 
     * @return Value of property visibility
     */
    public String getVisibility () {

        return visibility;
    }

    public String getEditable () {

        return editable;
    }

    /**
     * Getter for property componentType.
     * 
     * @return Value of property componentType.
     */
    public String getComponentType () {

        return componentType;
    }

    /**
     * Getter for property componentWidth.
     * 
     * @return Value of property componentWidth.
     */
    public String getComponentWidth () {

        return componentWidth;
    }

    /**
     * Setter for property visibility.
     * 
     * @param visibility
     *            . New value of property visibility.
     */
    public void setVisibility (String visibility) {

        // ObjectForm validates the owning attribute only when this value is "true", in any letter
        // case. Null or any other text skips that attribute's validation.
        this.visibility = visibility;
    }

    public void setEditable (String editable) {

        this.editable = editable;
    }

    /**
     * Setter for property componentType.
     * 
     * @param componentType
     *            . New value of property componentType.
     */
    public void setComponentType (String componentType) {

        this.componentType = componentType;
    }

    /**
     * Setter for property componentWidth.
     * 
     * @param componentWidth
     *            . New value of property componentWidth.
     */
    public void setComponentWidth (String componentWidth) {

        this.componentWidth = componentWidth;
    }

    public String getSelectionMode () {

        return this.selectionMode;
    }

    public void setSelectionMode (String selectionMode) {

        this.selectionMode = selectionMode;
    }

    /**
     * Reset the Component bean properties.
     */
    public void reset () {

        // Values mirror the field initializers. Visibility returns to "true", so after a reset the
        // owning attribute is validated again.
        visibility = "true";

        editable = "false";

        componentType = "";

        componentWidth = "";

        selectionMode = "";

    }
}
