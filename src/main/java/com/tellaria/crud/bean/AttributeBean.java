/*
 * Carries one attribute of a displayed object: its name, its value read through a getter, its
 * type, constraints, UI component, caption and actions, plus a link back to the owning ObjectBean.
 * Flags and lengths are strings such as "true" or "40", while data and actions are plain lists.
 * Identifier attributes use the OIDAttributeBean subtype.
 */
package com.tellaria.crud.bean;

import java.util.List;

public interface AttributeBean extends CRUDBean
{
    public void setName(String name);
    public void setValue(String value);
    public void setType(String type);
    public void setMandatory(String val);
    public void setMinLength(String length);
    public void setMaxLength(String length);
    public void setComponent(ComponentBean cBean);
    public void setCaption(CaptionBean cBean);
    public void setVisibility(String val);
    public void setDataMandatory(String val);
    public void setData(List data);
    public void setValidators(String[] validators);
    public void setActions(List actionBeanList);
    public void setParent(ObjectBean objBean);


    public String getName();
    public String getMandatory();
    public String getValue();
    public String getType();
    public String getMaxLength();
    public String getVisibility();
    public String getDataMandatory();
    public String getMinLength();
    public List getData();
    public List getActions();
    public ComponentBean getComponent();
    public CaptionBean getCaption();
    public ObjectBean getParent();
}
