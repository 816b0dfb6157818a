/*
 * Root bean of a listing page: a heading, hyperlinks, an object id copied into each object's form
 * id, and the list of ObjectBeans.
 */
package com.tellaria.crud.bean;

import java.util.Collection;

public interface ViewBean extends CRUDBean
{

    public String getHeading();
    public Collection getHyperlink();
    public long   getObjectId();
    public Collection getObjectList();

    public void setHeading(String heading);
    public void setHyperlink(Collection hyperlinkList);
    public void setObjectId(long objectId);
    public void setObjectList(Collection objectCollection);
}
