package com.tellaria.crud.struts.bean;

import com.tellaria.crud.bean.ObjectBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The ObjectForm JavaBean. It holds the identifier and non-identifier
 * attributes of one object.
 * 
 * <p>
 * <strong>Member Data </strong>
 * <table border=2 cellSpacing=2 cellPadding=2>
 * <thead>
 * <tr bgcolor=gainsboro>
 * <td>
 * <center><b> Name </b></center>
 * </td>
 * <td>
 * <center><b> Data Type </b></center>
 * </td>
 * <td>
 * <center><b> Sample Value </b></center>
 * </td>
 * <td>
 * <center><b> Remark </b></center>
 * </td>
 * </tr>
 * </thead>
 * <tbody>
 * <tr>
 * <td>--dispatch</td>
 * <td>String</td>
 * <td>edit</td>
 * <td>The dispatch destination</td>
 * </tr>
 * <tr>
 * <td>--displayName</td>
 * <td>String</td>
 * <td>&nbsp;</td>
 * <td>To show the group Name</td>
 * </tr>
 * <tr>
 * <td>--qualifiedClassName</td>
 * <td>String</td>
 * <td>java.lang.String</td>
 * <td>Qualified Class Name</td>
 * </tr>
 * <tr>
 * <td>--formId</td>
 * <td>long</td>
 * <td>101</td>
 * <td>To give each form a unique identity</td>
 * </tr>
 * <tr>
 * <td>--oIDAttributeList&nbsp; </td>
 * <td>Collection</td>
 * <td>
 * <center>&nbsp;</center>
 * </td>
 * <td>Collection of identifier attributes</td>
 * </tr>
 * <tr>
 * <td>--attributeList</td>
 * <td>Collection</td>
 * <td>
 * <center>&nbsp;</center>
 * </td>
 * <td>Collection of non-identifier attributes</td>
 * </tr>
 * <tr>
 * <td>--selected(added for multiple selection)</td>
 * <td>String</td>
 * <td>TRUE(or)FALSE</td>
 * <td>To remember the checkbox checked state</td>
 * </tr>
 * </tbody>
 * </table>
 * </p>
 */
public class ObjectForm extends
        org.apache.struts.action.ActionForm implements ObjectBean {

    /** Form ID */
    private long formId = 0;

    /**
     *  The OID Attributes for the
     * ObjectView
     */
    private Collection oIDAttributeList = new ArrayList (1);

    /** The Non-Identifier Attributes for the Object View */
    private Collection attributeList = new ArrayList (1);

    /** Specifies if Object is Selected */
    private String selected = "false";

    /** Class variable for the display name */
    private String displayName = "";

    /**
     * Flag to indicate the destination of the dispatch on submit of this
     * object.
     */
    private String dispatch = "";

    /**
     * Class variable for qualifiedClassName.
     */
    private String qualifiedClassName = "";

    /**
     * Class variable for ReferenceBean.
     */
    private Object referenceBean;

    /**
     * The ObjectBean represented by this form; always the form itself.
     */
    private ObjectBean objectBean = this;

    /** Constructor. */
    public ObjectForm () {

    }

    /**
     * Getter for property attributeList.
     * 
     * @return Value of property attributeList.
     */
    public Collection getAttributeList () {

        // A null list yields a fresh empty list that is not stored, so anything added to it is
        // lost. The getter never returns null.
        if (attributeList == null)
            return new ArrayList (1);
        else
            return this.attributeList;
    }

    /**
     * Getter for property oIDAttributeList.
     * 
     * @return Value of property oIDAttributeList.
     */
    public Collection getOIDAttributeList () {

        // Same null handling as getAttributeList: a new empty list is returned but not kept.
        if (oIDAttributeList == null)
            return new ArrayList (1);
        else
            return this.oIDAttributeList;
    }

    /**
     * Getter for property dispatch.
     * 
     * @return Value of property dispatch.
     */
    public String getDispatch () {

        return this.dispatch;

    }

    /**
     * Getter for property displayName.
     * 
     * @return Value of property displayName.
     */
    public String getDisplayName () {

        return this.displayName;
    }

    /**
     * Getter for property formId.
     * 
     * @return Value of property formId.
     */
    public long getFormId () {

        return this.formId;
    };

    /** Returns the qualified name of the class within this form.. */
    public String getQualifiedClassName () {

        return qualifiedClassName;
    }

    /** Returns the reference associated with this form. */
    public Object getReferenceBean () {

        return referenceBean;
    }

    /**
     * Gets the object among which the attribute forms are contained.
     * 
     * @returns ObjectBean
     */
    public ObjectBean getObjectBean () {

        return objectBean;
    }

    /**
     * Accessor for getting the status of checkbox
     * 
     * @returns String
     */
    public String getSelected () {

        return selected;
    }

    /**
     * Setter for property attributeList.
     * 
     * @param attributeList-
     *            New value of property attributeList.
     * 
     */
    public void setAttributeList (Collection attributeList) {

        this.attributeList = attributeList;
    }

    /**
     * Setter for property dispatch.
     * 
     * @param dispatch-
     *            value of to be copied.
     */
    public void setDispatch (String dispatch) {

        this.dispatch = dispatch;
    }

    /**
     * Setter for property displayName.
     * 
     * @param displayName - value of field to be copied.
     */
    public void setDisplayName (String displayName) {

        this.displayName = displayName;
    }

    /**
     * Setter for property formId.
     * 
     * @param formId-
     *            value to be copied.
     */
    public void setFormId (long formId) {

        this.formId = formId;
    }

    /**
     * Setter for property oIDAttributeList.
     * 
     * @param oIDAttributeList-
     *            New value of property oIDAttributeList.
     * 
     */
    public void setOIDAttributeList (Collection oIDAttributeList) {

        this.oIDAttributeList = oIDAttributeList;
    }

    /** Sets the qualified name of the class within this form. */
    public void setQualifiedClassName (String qualifiedClassName) {

        this.qualifiedClassName = qualifiedClassName;
    }

    /** Sets the reference associated with this form. */
    public void setReferenceBean (Object referenceBean) {

        this.referenceBean = referenceBean;
    }

    public void setObjectBean (ObjectBean objBean) {

        this.objectBean = this;
    }

    public void setSelected (String selected) {

        this.selected = selected;
    }

    /** Reset the reference bean. */
    public void reset () {

        // remove the contents before setting the values

        displayName = "";
        dispatch = "";
        selected = "false";
        qualifiedClassName = "";
        // Goes through the getters so a null list is never dereferenced. clear() empties the
        // collection in place, so any other holder of the same collection sees it emptied. formId,
        // referenceBean and objectBean are left unchanged by reset.
        getAttributeList ().clear ();
        getOIDAttributeList ().clear ();
    }

    /**
     * Method validate
     * 
     * @param mapping
     * @param request
     * 
     * @return ActionErrors
     */
    public ActionErrors validate (ActionMapping mapping,
            HttpServletRequest request) {

        // A fresh ActionErrors is built on each call. Struts treats an empty result as passing
        // validation.
        ActionErrors errors = new ActionErrors ();
        // Identifier attributes are checked first, so their errors precede those of the other
        // attributes.
        if (oIDAttributeList != null) {
            validate (oIDAttributeList, errors);
        }

        if (attributeList != null) {
            validate (attributeList, errors);
        }

        return errors;
    }

    /**
     * Method validate
     * 
     * Validates each attribute whose component is visible.
     * 
     * @param attributeList
     * @param errors
     * 
     * @return ActionErrors
     */
    public ActionErrors validate (Collection attributeList,
            ActionErrors errors) {

        // get the attributes list in the objectform bean
        java.util.Iterator iterator = attributeList.iterator ();

        // Every element must be an AttributeForm (an OIDAttributeForm also qualifies) with a
        // non-null component. Otherwise this throws ClassCastException or NullPointerException.
        for (; iterator.hasNext ();) {
            AttributeForm attrForm = (AttributeForm) iterator.next ();

            // "true" is matched ignoring case. Hidden attributes and a null visibility are skipped
            // entirely, so their values are neither checked nor trimmed.
            if ("true".equalsIgnoreCase (attrForm.getComponent ()
                    .getVisibility ())) {
                attrForm.validate (errors);
            }
        }
        // Returns the same errors object it was given, with any new errors added.
        return errors;
    }

}
