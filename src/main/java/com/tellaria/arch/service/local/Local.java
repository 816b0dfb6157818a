package com.tellaria.arch.service.local;

import java.util.Properties;

/**
 * Handles globalization of resources for the program.
 * Locale data is stored in different folders and files based on localization.
 * Each different locale has a different folder.
 * 
 * <body>
 * <table>
 * <tr><td> Resource type </td><td> Location / handling</td></tr>
 * <tr><td> Image </td><td>LOCALEKEY / Img / file</td></tr>
 * <tr><td> Message </td><td> LOCALEKEY / Msg / file</td></tr>
 * <tr><td> Date </td><td> Date Format based on locale.</td></tr>
 * <tr><td> Currency </td><td> Currency format based on locale.</td></tr>
 * <tr><td> Properties </td><td> LOCALEKEY / Prop / file</td></tr>
 * </table>
 * </body>
 * 
 * <b>Algorithm for File loading</b>
 * 
 * <pre>
 * Try loading from current folder
 * Try loading from default locale folder
 * Try loading from global folder
 * </pre>
 */
public interface Local {

    String Default_LocalClass = 
        "com.tellaria.arch.service.local.BasicLocal";
    String Default_MsgDir   = "msg";
    String Default_ImgDir   = "img";
    String Default_PropDir  = "prop";
    String Default_LocalKey = "def";

    /** Constants to specify data types */
    byte Type_Resource  = 0x00;
    /**
     * These codes are switch labels in AbstractLocal.localize, so each must stay a distinct
     * constant.
     */
    byte Type_Message   = 0x01;
    byte Type_Image     = 0x02;
    byte Type_Date      = 0x03;
    byte Type_Currency  = 0x04;
    /**
     * AbstractLocal.localize has no case for this code, so passing it throws LocalException.
     */
    byte Type_Calendar  = 0x05;
    byte Type_Property  = 0x06;

    String Key_Local = "key.local";
    
    /** Errors & Exceptions */

    String ErrorID_UnknownDataType = "ErrorID_UnknownDataType";

    void setParent(Local parent);

    /**
     * Localize given data item
     *
     * @param data Object data item that has to be localized.
     * @param type byte type of the data item
     * @return object       Object Localized Data Item, or null
     *                      if nothing is found.
     */
    Object localize(Object data, byte type) throws LocalException;

    /**
     * Set the parent and default locale before calling this. BasicLocal chains their properties
     * only at this point.
     */
    void initialize(LocalInfo info)  throws LocalException;

    Local getParent() ;
    String getLocalKey() throws LocalException;
    Properties getProperties();
    
    void setDefaultLocal(Local local);
}
