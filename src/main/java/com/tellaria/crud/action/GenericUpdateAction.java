/*
 * Prepares an ObjectBean for an update form. It copies the class name, display name, form id and
 * both attribute lists from the ObjectBean stored under "UpdatedObjBean" in RequestContext, then
 * sets the dispatch to "update".
 */
package com.tellaria.crud.action;

import com.tellaria.arch.context.RequestContext;
import com.tellaria.crud.bean.CRUDBean;
import com.tellaria.crud.bean.ObjectBean;

import java.util.Collection;

 public class GenericUpdateAction extends AbstractGenericAction
 {
    public void execute(CRUDBean bean)
    {
        ObjectBean currentObjBean = (ObjectBean)bean;
        currentObjBean.reset();

        buildObjectForm(currentObjBean);

        currentObjBean.setDispatch("update");
        setReferenceObject(currentObjBean);
    }

    protected void buildObjectForm(ObjectBean currentObjForm)
    {
        // If the "UpdatedObjBean" entry is missing, the first getter call below throws
        // NullPointerException.
        ObjectBean objBean = (ObjectBean)RequestContext.get("UpdatedObjBean");

        currentObjForm.setQualifiedClassName(objBean.getQualifiedClassName());
        currentObjForm.setDisplayName(objBean.getDisplayName());
        currentObjForm.setFormId(objBean.getFormId());

        Collection attributeList = objBean.getAttributeList();
        // addAll appends the same attribute bean instances, so both object beans share them.
        currentObjForm.getAttributeList().addAll(attributeList);

        Collection oIDAttributeList = objBean.getOIDAttributeList();
        currentObjForm.getOIDAttributeList().addAll(oIDAttributeList);
    }
}
