/*
 * Describes one attribute of a model class: its name and type, validation and UI settings, and a
 * list of per-action visibility entries. belongsTo holds the owner, which the constructors set to
 * either a JavaClass or a CompoundAttributeType, and the belongsTo and get methods test its
 * runtime type to tell which. Visibility is kept at two levels: the visible flag for the attribute
 * as a whole, and the Action entries in actions that isVisible(String) consults. clone produces a
 * field-by-field shallow copy.
 */
package com.tellaria.crud.model;

import com.tellaria.persistj.model.CompoundAttributeType;

import java.util.ArrayList;
import java.util.List;

public class Attribute
    extends AbstractModelEntity implements Cloneable
{

   static final long serialVersionUID = 3205753863231737695L;

    public  String name;

    public  AttributeType attributeType;

   public  String description;

    public String defaultValue;

    public  boolean mandatory = false;

    public boolean dataMandatory = false;

    /**
     * Holds Action objects. isVisible(String) searches it in order, and setAction replaces the
     * list itself instead of copying its entries.
     */
    public List actions = new ArrayList(2) ;

    public Caption caption ;

    /**
     * index, maxLength and minLength are plain ints that default to 0 and are stored without any
     * range check.
     */
    public int index;

    public int maxLength;

    public int minLength;

    public UIComponent uiComponent ;

    public List defaultData ;

    public Validation validation;

    public boolean visible = true ;

    public boolean identifier = false ;

    /**
     * Either a JavaClass, a CompoundAttributeType or null. The two constructors without an owner
     * argument leave it null, and then both belongsTo tests return false.
     */
    public Object belongsTo = null;

    public Attribute()
    {
        super();
    }


    public Attribute(int attributeId, String name, AttributeType attrType, boolean isMandatory)
    {
        // id is the inherited entity identifier that getAttributeId returns.
        this.id = attributeId;
        this.name = name;
        this.attributeType = attrType;
        this.mandatory = isMandatory ;
    }

    public Attribute(int attributeId, String name, AttributeType attrType)
    {
        this.id = attributeId;
        this.name = name;
        this.attributeType = attrType;
    }

    public Attribute(int attributeId, String name, AttributeType attrType, JavaClass belongsToClass)
    {
        this(attributeId, name, attrType);
        this.belongsTo = belongsToClass;
    }

    public Attribute(int attributeId, String name, AttributeType attrType, CompoundAttributeType compoundAttrType)
    {
        this(attributeId, name, attrType);
        this.belongsTo = compoundAttrType;
    }

    public boolean belongsToJavaClass()
    {
        if(belongsTo != null && belongsTo instanceof JavaClass)
        {
            return true;
        }

        return false;
    }

    public boolean belongsToCompoundAttributeType()
    {
        if(belongsTo != null && belongsTo instanceof CompoundAttributeType)
        {
            return true;
        }

        return false;
    }

    public JavaClass getJavaClass()
    {
        if(belongsToJavaClass())
        {
            return (JavaClass) belongsTo;
        }
        else
        {
            return null;
        }
    }

    public int getAttributeId()
    {
        return id ;
    }

    public String getName()
    {
        return name ;
    }

    public  AttributeType getAttributeType()
    {
       return attributeType;
    }

    public int getIndex()
    {
       return index;
    }

    public int getMaxLength()
    {
       return maxLength;
    }

    public int getMinLength()
    {
       return minLength;
    }

    public String getDescription()
    {
       return description;
    }


    public String getDefaultValue() {
    	return this.defaultValue;
    }

    public boolean getMandatory()
    {
       return mandatory ;
    }

    public UIComponent getUIComponent()
    {
        return uiComponent ;
    }

    public Action[] getAction()
    {
    	// Copies the list into a new array, so replacing array slots leaves the list alone, but
    	// the Action objects themselves are shared.
    	return (Action[])actions.toArray( new Action[actions.size()]);
    }

    public Caption getCaption()
    {
        return caption ;
    }

    public Validation getValidation()
    {
        return validation;
    }

    public CompoundAttributeType getCompoundAttributeType()
    {
        if(belongsToCompoundAttributeType())
        {
            return (CompoundAttributeType) belongsTo;
        }
        else
        {
            return null;
        }
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setAttributeType(AttributeType type)
    {
        this.attributeType = type;
    }

    public void setIndex(int nIndex)
    {
       index = nIndex;
    }

    public void setMaxLength(int maxLength)
    {
       this.maxLength = maxLength;
    }

    public void setMinLength(int minLength)
    {
       this.minLength = minLength;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDefaultValue(String value) {
    	this.defaultValue = value;
    }

    public void setMandatory(boolean mandatory)
    {
        this.mandatory = mandatory ;
    }

    public void setAction(List action)
    {
        this.actions = action ;
    }

    public void setCaption(Caption caption)
    {
        this.caption = caption;
    }

    public void setUIComponent(UIComponent comp)
    {
        this.uiComponent = comp ;
    }

    public void setValidation(Validation validation)
    {
        this.validation = validation ;
    }

    public boolean isIdentifier()
    {
    	return identifier;
    }

    public boolean isVisible(String action)
    {
        // Returns the visible flag of the first Action whose type equals the argument ignoring
        // case, so "EDIT" matches type "edit". When nothing matches, including on an empty list,
        // the attribute counts as hidden for that action.
        for(int i = 0; i < actions.size() ; i++)
        {
        	Action actionObj = (Action)actions.get(i);
            if(action.equalsIgnoreCase(actionObj.getType()))
            {
                return actionObj.isVisible() ;
            }
        }
        return false;
    }

	public boolean isDataMandatory() {
		return dataMandatory;
	}

	public List getDefaultData() {
		return this.defaultData;
	}

	/**
	 * Sets dataMandatory, the flag that isDataMandatory reads; the mandatory flag is set only by
	 * setMandatory and the constructor.
	 */
	public void setMandatoryData(boolean dataMand) {
		this.dataMandatory = dataMand;
	}

	public void setDefaultData(List defaultData) {
		this.defaultData = defaultData;
	}

    /**
     * Reads only the attribute-wide flag, independent of any Action entries.
     */
    public boolean isVisible() {
        return this.visible;
    }

    public void setVisibility(boolean val) {
        this.visible = val;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Builds a new object instead of calling super.clone and copies id and each field declared
        // here by reference. The clone therefore shares the actions and defaultData lists and
        // every referenced object, so adding an Action to one adds it to both.
        Attribute attr = new Attribute();
        attr.name = name;
        attr.attributeType = attributeType;
        attr.description = description;
        attr.id = id;
        attr.belongsTo = belongsTo;
        attr.identifier = identifier ;
        attr.defaultValue = defaultValue;
        attr.mandatory = mandatory;
        attr.dataMandatory = dataMandatory;
        attr.actions = actions;
        attr.caption = caption;
        attr.index = index;
        attr.maxLength = maxLength;
        attr.minLength = minLength;
        attr.uiComponent = uiComponent;
        attr.defaultData = defaultData;
        attr.validation = validation;
        attr.visible = visible;
        return attr;
    }
}
