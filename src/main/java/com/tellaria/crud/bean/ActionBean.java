/*
 * Describes one action on an attribute: a type string plus editable and visibility flags.
 */
package com.tellaria.crud.bean;

public interface ActionBean extends CRUDBean
{
    public String getType();
    public boolean getEditable();
    public boolean getVisibility();

    public void setType(String type);
    public void setEditable(boolean val);
    public void setVisibility(boolean val);
}
