package com.tellaria.crud.struts.bean;

import com.tellaria.crud.bean.OIDAttributeBean;

/**
 * The identifier (OID) Attribute JavaBean. An instance of this JavaBean will
 * be contained in an ObjectForm, which holds both the non-identifier and
 * identifier attributes.
 */
public class OIDAttributeForm extends
        com.tellaria.crud.struts.bean.AttributeForm implements OIDAttributeBean {

}
