package com.tellaria.crud.struts.bean;

import com.tellaria.crud.bean.ActionBean;

/**
 * Form bean describing an action: its type and whether it is editable and
 * visible.
 */
public class ActionForm extends
        org.apache.struts.action.ActionForm implements ActionBean {

    /**
     * Defaults here must match reset(), which restores the same three values.
     */
    private String type = "";

    private boolean editable = true;

    private boolean visibility = true;

    /**
     * Constructor.
     */
    public ActionForm () {

        super ();
    }

    public boolean getEditable () {

        return editable;

    }

    /**
     * Accessor for getting the type of the action.
     */
    public String getType () {

        return type;
    }

    public boolean getVisibility () {

        return visibility;
    }

    public void setEditable (boolean val) {

        editable = val;
    }

    /**
     * Mutator for setting the type of the action.
     */
    public void setType (String name) {

        type = name;
    }

    public void setVisibility (boolean val) {

        visibility = val;
    }

    /**
     * Reset the action bean properties.
     */
    public void reset () {

        // Restores the field initializers. This no-argument overload is not the Struts
        // reset(ActionMapping, ...) hook, so it runs only when called directly.
        type = "";
        editable = true;
        visibility = true;
    }
}
