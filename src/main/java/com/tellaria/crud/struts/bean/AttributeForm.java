package com.tellaria.crud.struts.bean;

import com.tellaria.arch.validator.Validator;
import com.tellaria.arch.validator.ValidatorFactory;
import com.tellaria.crud.bean.AttributeBean;
import com.tellaria.crud.bean.CaptionBean;
import com.tellaria.crud.bean.ComponentBean;
import com.tellaria.crud.bean.ObjectBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * The Attribute JavaBean. An instance of this JavaBean will be contained in an
 * ObjectForm. It captures one object attribute together with its metadata.
 * 
 * <pre>
 * Member Data  :
 * ---------------------------------------------------------------------------------------------
 * Name         Data Type         Sample Value  			Remark
 * ---------------------------------------------------------------------------------------------
 * name         String             addressLine1
 * --mandatory  String             true
 * --value      String
 * --type       String             java.lang.String
 * --maxlength  String             50
 * --component  ComponentBean
 * --caption    CaptionBean
 * --visibility String             true
 * --dataMandatory String          true
 * --data           List             (options for combo and select)
 * ---------------------------------------------------------------------------------------------
 * </pre>
 */
public class AttributeForm extends
        org.apache.struts.action.ActionForm implements AttributeBean {

    /** Column to be displayed for the attribute */
    private String name = ""; // Class variable for name

    /**
     * Kept as text like the other flags here, with default "false".
     */
    private String mandatory = "false";

    private String value = "";

    /** Type of the Attribute. This is the data type */
    private String type = "java.lang.String";

    /**
     * Null until set. It must hold a decimal integer before setValidators is given "MaxLength", or
     * the Integer conversion throws NumberFormatException.
     */
    private String maxLength = null;

    /** The minimum length to be displayed for the attribute */
    private String minLength = null;

    /** Component Bean for the Attribute (used in view) */
    private ComponentBean component;

    /** Class variable for Caption */
    private CaptionBean caption;

    /**
     * Class variable for Visibility, used to show
     * whether the attribute is to be shown
     */
    private String visibility = "true";

    /** Class variable for Data Mandatory */
    private String dataMandatory = "false";

    /** Class variable for Data */
    private java.util.List defData;

    /**
     * Reference to its parent (the ObjectBean) that is associated with the
     * given attribute..
     */
    private com.tellaria.crud.bean.ObjectBean parent;

    /**
     * Null until setValidators runs. validate() walks this array, so setValidators must be called
     * before validate().
     */
    private Validator validators[];

    private List actions;

    /**
     * Getter for property name.
     * 
     * @return Value of property name.
     */
    public String getName () {

        return name;
    }

    public String getMandatory () {

        return mandatory;
    }

    /**
     * Getter for property value.
     * 
     * @return Value of property value.
     */
    public String getValue () {

        return value;
    }

    /**
     * Getter for property type.
     * 
     * @return Value of property type.
     */
    public String getType () {

        return type;
    }

    /**
     * Return a value containing the maximum allowable length of this field.
     */
    public String getMaxLength () {

        return this.maxLength;
    }

    /**
     * Getter for property componentBean.
     * 
     * @return Value of property componentBean.
     */

    public ComponentBean getComponent () {

        return component;
    }

    /**
     * Getter for property captionBean.
     * 
     * @return Value of property captionBean.
     */
    public CaptionBean getCaption () {

        return caption;
    }

    /**
     * Getter for property visibility.
     * 
     * @return Value of property visibility.
     */
    public String getVisibility () {

        return visibility;
    }

    public String getDataMandatory () {

        return dataMandatory;
    }

    /**
     * Getter for property data
     * 
     * @return Value of property data.
     */
    public java.util.List getData () {

        return this.defData;
    }

    /**
     * 
     * @return a list of actions
     */
    public java.util.List getActions () {

        return actions;
    }

    /**
     * Setter for property name.
     * 
     * @param name
     *            New value of property name.
     */
    public void setName (String name) {

        this.name = name;

    }

    public void setMandatory (String mandatory) {

        this.mandatory = mandatory;
    }

    /**
     * Setter for property value.
     * 
     * @param value
     *            New value of property value.
     */
    public void setValue (String value) {

        this.value = value;
    }

    /**
     * Setter for property type.
     * 
     * @param type
     *            New value of property type.
     */
    public void setType (String type) {

        this.type = type;
    }

    /**
     * Set the maximum allowable length of this field.
     * 
     * @param <code>String</code> maxLength.
     */
    public void setMaxLength (String maxLength) {

        this.maxLength = maxLength;
    }

    /**
     * Setter for the property componentBean.
     * 
     * @param compBean
     *            New value of property componentBean.
     */
    public void setComponent (ComponentBean compBean) {

        this.component = compBean;
    }

    /**
     * Setter for property captionBean.
     * 
     * @param capBean
     *            New value of property captionBean.
     */
    public void setCaption (CaptionBean capBean) {

        this.caption = capBean;
    }

    /**
     * Setter for property visibility.
     * 
     * @param visibility
     *            New value of property visibility.
     */
    public void setVisibility (String visibility) {

        this.visibility = visibility;
    }

    public void setDataMandatory (String dataMandatory) {

        this.dataMandatory = dataMandatory;
    }

    /**
     * Setter for property data
     * 
     * @param data
     *            New value of property data.
     */
    public void setData (java.util.List data) {

        this.defData = data;
    }

    /**
     * 
     * @param List
     *            <code> beans</code> of actions (Business Action Bean).
     */
    public void setActions (java.util.List beans) {

        this.actions = beans;
    }

    
    /**
     * Sets the parent associated with the attribute.
     * 
     * @param <code>ObjectBean</code>
     *            . parent
     */
    public void setParent (ObjectBean parent) {

        this.parent = parent;
    }

    /**
     * Return a value containing the minimum allowable length of this field.
     */
    public String getMinLength () {

        return this.minLength;
    }

    /**
     * Set the minimum allowable length of this field.
     * 
     * @param <code>String</code> 
     */
    public void setMinLength (String minLength) {

        this.minLength = minLength;
    }

    /**
     * Gets the ObjectBean, of which the attribute forms a part.
     * 
     * @returns <code>ObjectBean</code>
     */
    public ObjectBean getParent () {

        return this.parent;
    }

    /**
     * Creates a validator for each of the given validation names.
     * 
     * @param <code>String</code>[]
     *            validations
     */
    public void setValidators (String[] validations) {

        // One map is shared by every validator built in the loop. Keys accumulate, so a validator
        // created later also receives any length or special-character key put for an earlier name.
        Map properties = new HashMap (1);
        properties.put ("ValueType", Validator.ValueType_Single);
        // The array is sized to the input. An empty array yields no validators, so validate() then
        // reports nothing. A null array throws NullPointerException.
        this.validators = new Validator[validations.length];

        for (int i = 0, length = validations.length; i < length; i++) {
            String validation = validations[i];
            // Properties are prepared before getValidator so that the factory call receives the
            // keys for this validation name.
            prepareValidatorProperties (properties, validation);
            validators[i] = ValidatorFactory.getValidator (validation,
                    properties);
        }

    }

    /**
     * Sets the parameters that are needed to the prepare the validation
     */
    protected void prepareValidatorProperties (Map properties, String validation) {

        // Names match case-sensitively, and any other name adds no key beyond ValueType. new
        // Integer parses decimal text, so minLength "5" gives 5, while null or "five" throws
        // NumberFormatException.
        if ("MinLength".equals (validation)) {
            properties.put ("Key_MinLength", new Integer (minLength));
        } else if ("MaxLength".equals (validation)) {
            properties.put ("Key_MaxLength", new Integer (maxLength));
        } else if ("Name".equals (validation)) {
            properties.put ("Key_SpecialChar", "_");
        }
    }

    /**
     * Nothing to reset.
     */
    public void reset () {

    }

    /***************************************************************************
     * Validates the data associated with this attribute bean
     * 
     * @param <code>ActionErrors</code>
     *            . errors
     * 
     */
    public ActionErrors validate (ActionErrors errors) {

        // Each failing validator adds all of its messages, so one attribute can contribute several
        // errors.
        for (int i = 0; i < validators.length; i++) {
            Validator validator = validators[i];
            // Trimming writes back into the field, so getValue returns the trimmed text after
            // validation. A null value is passed to the validators unchanged.
            if (value != null) {
                value = value.trim ();
            }
            if (!validator.validate (value)) {

                List errMessages = validator.getErrorMessages ();
                prepareErrors (errMessages, errors);
            }
        }

        return errors;
    }

    /**
     * Prepares the action errors
     * 
     * @param <code>List</code>
     *            . errMessages
     * @param <code>ActionErrors</code>
     *            . errors
     * 
     */
    protected void prepareErrors (List errMessages, ActionErrors errors) {

        // Each message becomes one error stored under this attribute's name, worded as display
        // name, " - ", then the message. For example, caption "Orgname" and message "is required"
        // give "Orgname - is required". caption must be set, and a null display name prints as
        // "null".
        for (int j = 0; j < errMessages.size (); j++) {

            errors.add (name, new ActionError ("errors.message", new StringBuffer (
                    String.valueOf (caption.getDisplayName ())).append (" - ")
                    .append (errMessages.get (j)).toString ()));
        }
    }
}
