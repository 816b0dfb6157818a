/*
 * Base for the generic CRUD actions: initialize stores the client environment and its logger, and
 * getCRUDHelper later reads the helper class name from that environment. So initialize must run
 * before getCRUDHelper or setReferenceObject. The helper class is loaded by name and obtained by
 * reflectively calling its static no-argument getInstance.
 */
package com.tellaria.crud.action;

import com.tellaria.arch.client.env.ClientEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.crud.CrudException;
import com.tellaria.crud.bean.ObjectBean;
import com.tellaria.crud.config.CRUDHelper;

import org.apache.struts.action.ActionErrors;

/**
 * <PRE>
 * Base class for the generic CRUD actions; locates the configured CRUDHelper.
 * </PRE>
 */
public abstract class AbstractGenericAction implements GenericAction 
{
  protected Logger logger;
  protected ActionErrors errors;
  protected ClientEnvironment env;

  private static final String Key_CRUDHelper_Class = "crud.helper.class";
  private static final String CRUDHelper_ClassName_DV = "com.tellaria.crud.config.CRUDHelper";
  private static final String InstanceMethod_CRUDHelper = "getInstance";
	
  protected AbstractGenericAction() {}
  
  public void initialize(ClientEnvironment env) {
  	  
  	try {
  		// env is assigned before getLogger is called, so it stays set even when getting the logger
  		// fails.
  		this.env = env;
  		this.logger = env.getLogger();
  		
  	} catch(ResourceException e) {
  		throw new CrudException(e);
  	}
  }

  public String getCRUDHelperClassName() {
    // Uses the crud.helper.class property, with CRUDHelper's own class name given as the default.
    return (String) env.getProperty(Key_CRUDHelper_Class,CRUDHelper_ClassName_DV);
  }

  public final CRUDHelper getCRUDHelper() {
  	
  	String className = getCRUDHelperClassName();
  	CRUDHelper helper = null;
  	
  	try {
  	  Class cls = Class.forName( className );
  	  // The target is null because getInstance is static; a missing class, a missing method or a
  	  // result that is not a CRUDHelper all end up as a CrudException. The lookup is repeated on
  	  // every call.
  	  helper = (CRUDHelper)cls.getMethod(InstanceMethod_CRUDHelper, null).invoke( null, null );
  	} catch (Exception e) {
  		e.printStackTrace(System.err);
  		throw new CrudException(e);
  	}
  	
  	return helper;
  }

  protected void setReferenceObject(ObjectBean objectBean) {
    // The reference bean is whatever CrudCCI the helper returns for this bean's class.
    objectBean.setReferenceBean(getCRUDHelper().getBeanObject(objectBean));
  }  
}
