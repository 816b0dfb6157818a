/*
 * Constant keys and numeric component codes used by the taglib. ATTRIBUTE_LIST, OID_ATTRIBUTE_LIST
 * and VALUE are joined into indexed field names, and the COMP_ codes are compared with an
 * attribute's parsed componentType.
 */
package com.tellaria.crud.struts.taglib;

/**
 * This interface has all the strings used as keys for rendering view components
 */

public interface Invariants extends com.tellaria.crud.Invariants {
    
    public static final String DISPATCH = "dispatch";
    
    public final static String OID_ATTRIBUTE_LIST = "OIDAttributeList";
        
    public final static String COMPONENT_VISIBILITY = "compvisibility";
    
    public final static String COMPONENT = "component";

    public final static String VISIBILITY = "visibility";
    
    public final static String DISPLAY_NAME = "displayName";
    
    public final static String COMPONENT_TYPE = "componentType";
    
    public final static String VALUE = "value";

    public final static String MAX_LENGTH = "maxLength";
    
    public final static String MANDATORY = "mandatory";

    public final static String ATTRIBUTE_LIST = "attributeList";    

    public final static String OBJECT_LIST = "objectList";

    /**
     * These codes are switched on in CrudObjectTag.writeComponent; codes with no case there
     * (multibox, cancel, image, img) are rendered as a label.
     */
    public static final int COMP_LABEL = 0;
    public static final int COMP_TEXT = 1;
    public static final int COMP_TEXTAREA = 2;
    public static final int COMP_COMBOBOX = 3;
    public static final int COMP_LISTBOX = 4;
    public static final int COMP_MULTIBOX = 5;
    public static final int COMP_CHECKBOX = 6;
    public static final int COMP_RADIO = 7;
    public static final int COMP_PASSWORD = 8;
    public static final int COMP_BUTTON = 9;
    public static final int COMP_SUBMIT = 10;
    public static final int COMP_RESET = 11;
    public static final int COMP_CANCEL = 12;
    public static final int COMP_HIDDEN = 13;
    public static final int COMP_IMAGE = 14;
    public static final int COMP_IMG = 15;
}
