package com.tellaria.arch.client.jsp;

/**
*   This class holds the common meta-data for a HTTP Image or Menu Item.
*   ImageLink is a collection of References (hypertext reference) to other
*   Images, CheckBoxes, PullDownLists etc. <br>
*
*/
public class ImageLink {

    /**
     * These codes are not final. The fields below copy their values when each ImageLink is
     * constructed, so a later change only affects new instances.
     */
    public static int       HrefEventType       = 1;
    public static int       OnClickEventType    = 2;

    public static int       UnknownInputType    = 0;
    public static int       PullDownBoxInputType= 1;
    public static int       CheckBoxInputType   = 2;
    public static int       TextBoxInputType    = 3;

    public Image            image;
    public Image            imageSelected;
    public String           link;
    public String           target;
    public String           name;
    public String           description;
    public boolean          addSpace;
    public int              eventType           = HrefEventType;
    /**
     * Stays UnknownInputType, which is 0, unless a caller assigns one of the input type codes.
     */
    public int              inputType           = UnknownInputType;
    public String           inputTypeName;
    public Object[]         inputValues;
    public Object           defaultInputValue;
}
