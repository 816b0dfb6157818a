/*
 * Holds an attribute's label text and its visibility as a string.
 */
package com.tellaria.crud.bean;

public interface CaptionBean extends CRUDBean
{
    public String getDisplayName();
    public String getVisibility();

    public void setDisplayName(String name);
    public void setVisibility(String val);
}
