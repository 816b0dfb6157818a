/*
 * Describes the input widget that renders an attribute: its type, width, editability, visibility
 * and selection mode, all kept as strings.
 */
package com.tellaria.crud.bean;

public interface ComponentBean extends CRUDBean
{
    public String getEditable();
    public String getVisibility();
    public String getComponentType();
    public String getComponentWidth();
    public String getSelectionMode();

    public void setEditable(String val);
    public void setVisibility(String val);
    public void setComponentType(String type);
    public void setComponentWidth(String width);
    public void setSelectionMode(String val);
}
