package com.tellaria.arch.client.jsp;

/**
*   This class holds the meta-data of a HTTP Field.  The meta-data contains if
*   the field is mandatory or has validation error etc.
*/
public class FieldProperty {

    public boolean      mandatory           = false;
    /**
     * When both flags are set, DefaultBean shows the validation error marker, not the mandatory
     * one.
     */
    public boolean      hasValidationError  = false;

    /* The following member variable value can dynamically change */
    public Object       value               = null;

    /**
     * value stays null; only the two flags are set here.
     */
    public FieldProperty(
                final boolean   mandatory,
                final boolean   validationError) {
        this.mandatory = mandatory;
        this.hasValidationError = validationError;
    }
}
