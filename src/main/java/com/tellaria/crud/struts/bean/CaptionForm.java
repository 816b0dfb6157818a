package com.tellaria.crud.struts.bean;

import com.tellaria.crud.bean.CaptionBean;

/**
 * The Caption JavaBean. An instance of this JavaBean will contain
 * the Caption information.
 * 
 * <pre>
 *   Member Data :
 *      --------------------------------------------------------------
 *      Name           Data Type          Sample Value    Remark   
 *      --------------------------------------------------------------
 *      displayName    String             Orgname         DBColname 
 *      visibility     String             true                   
 *      --------------------------------------------------------------
 * </pre>
 */

public class CaptionForm extends
        org.apache.struts.action.ActionForm implements CaptionBean {

    /** An alias for Preferred column Name or DB ColumnName. */
    private String displayName = "";

    /**
     * Defaults to empty, unlike ComponentForm, whose visibility defaults to "true". reset()
     * returns both fields here to empty.
     */
    private String visibility = "";

    /** Constructor. */
    public CaptionForm () {

    }

    /**
     * Getter for property displayName.
     * 
     * @return Value of property displayName.
     */
    public String getDisplayName () {

        return displayName;
    }

    /**
     * Getter for property visibility.
     * 
     * @return value of property visibilty.
     */
    public String getVisibility () {

        return visibility;
    }

    /**
     * Setter for property displayName.
     * 
     * @param displayName
     *            New value of property displayName.
     */
    public void setDisplayName (String displayName) {

        this.displayName = displayName;
    }

    /**
     * Setter for property visibility.
     * 
     * @param visibility
     *            new value of property visibility.
     */
    public void setVisibility (String visibility) {

        this.visibility = visibility;
    }

    /**
     * This no-argument reset is separate from the Struts reset(ActionMapping, ...) hook, so it
     * runs only when called directly.
     */
    public void reset () {

        displayName = "";
        visibility = "";
    }
}
