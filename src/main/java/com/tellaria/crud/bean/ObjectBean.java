/*
 * Holds one displayed object: its qualified class name, display name, form id, and its identifier
 * and ordinary attribute beans in separate collections. It also holds a dispatch name such as
 * "update", a selection string and a reference object.
 */
package com.tellaria.crud.bean;

import java.util.Collection;

/**
 * This bean holds a collection of AttributeBean
 */
public interface ObjectBean extends CRUDBean
{
    public Collection getAttributeList();
    public Collection getOIDAttributeList();
    public String getDispatch();
    public String getDisplayName();
    public long   getFormId();
    public String getQualifiedClassName();
    public Object getReferenceBean();
    public String getSelected();

    public void setAttributeList(Collection attributeList);
    public void setDispatch(String dispatch);
    public void setDisplayName(String objectHeading);
    public void setFormId(long formId);
    public void setOIDAttributeList(Collection oidAttributeList);
    public void setQualifiedClassName(String qualifiedClassName);
    public void setReferenceBean(Object refBean);
    public void setSelected(String selected);
}
