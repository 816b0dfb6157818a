/*
 * Prepares an ObjectBean for a create form. execute reads the class name and the model data map
 * from RequestContext and looks up that class's JavaClass model. It then fills the bean with one
 * attribute bean per attribute, each with component, caption and action beans taken from
 * BeanFactory. Identifier attributes go to the OID list and the others go to the attribute list.
 * The dispatch is set to create, so DTOBuilder later sets only the visible identifiers.
 */
package com.tellaria.crud.action;

import com.tellaria.arch.context.RequestContext;
import com.tellaria.crud.CrudCCI;
import com.tellaria.crud.CrudException;
import com.tellaria.crud.Invariants;
import com.tellaria.crud.Messages;
import com.tellaria.crud.bean.ActionBean;
import com.tellaria.crud.bean.AttributeBean;
import com.tellaria.crud.bean.CRUDBean;
import com.tellaria.crud.bean.CaptionBean;
import com.tellaria.crud.bean.ComponentBean;
import com.tellaria.crud.bean.OIDAttributeBean;
import com.tellaria.crud.bean.ObjectBean;
import com.tellaria.crud.factory.BeanFactory;
import com.tellaria.crud.model.Action;
import com.tellaria.crud.model.Attribute;
import com.tellaria.crud.model.JavaClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionErrors;

/**
 * <PRE>
 * Builds an ObjectBean for creating a new object from the model data.
 * </PRE>
 */
public class GenericCreateAction extends AbstractGenericAction 
{

  /**
   * execute stores this and buildObjectBeanFromModel reads it, so the latter relies on execute
   * having run first on this instance.
   */
  protected Map modelData;

  public void execute(CRUDBean bean) throws CrudException {  	

  	ObjectBean objectBean = (ObjectBean)bean;
  	// Reset happens before any field is set, so the values written below are not cleared by it.
  	objectBean.reset();
  	
  	String className = (String) RequestContext.get(CrudCCI.CLASS_NAME);
		modelData = (Map) RequestContext.get(CrudCCI.MODEL_DATA_KEY);
				
  	errors = new ActionErrors();
  	  	
  	if(className == null || className.length() == 0) {
  		throw new CrudException( Messages.Msg_Class_Mandatory );
  	}

  	objectBean.setQualifiedClassName( className );
  	objectBean.setDispatch( Invariants.CREATE );

  	// Runs before the model data check, so the CRUDHelper is looked up even when the model map
  	// turns out to be missing.
  	setReferenceObject(objectBean);
  	
  	if(modelData == null) {
  		throw new CrudException( Messages.Msg_ModelData_Mandatory );
  	}
  	  	
    try {
    	buildObjectBeanFromModel(objectBean, className);
    } catch( Exception e ) {
  		// Any failure, including a CrudException for an unknown class, is wrapped in a new
  		// CrudException.
  		e.printStackTrace();
  		throw new CrudException( e );
  	} 	
  }

  protected void buildObjectBeanFromModel(ObjectBean objectBean, String className) throws CrudException {

    // The map is keyed by the same fully qualified class name string that was stored on the bean.
    JavaClass jClass = (JavaClass)modelData.get(className);
    
    if( jClass == null ) {
    	throw new CrudException(Messages.Msg_Class_NotFound + className);
    }
    
    buildObjectBean( objectBean, jClass);
    objectBean.setDisplayName(jClass.getDisplayName());
  }

  protected void buildObjectBean( ObjectBean objectBean, JavaClass javaClass) {
     
    Attribute[] attribute = javaClass.getAllAttributes();
    Attribute[] oIdAttribute = javaClass.getObjectIdentifiers();
    // contains relies on Attribute.equals, and an identifier that is absent from getAllAttributes
    // is never added.
    List oIdList = Arrays.asList(oIdAttribute);
    
    AttributeBean attribBean = null;
    OIDAttributeBean oIDBean = null;
    BeanFactory bf = BeanFactory.getSingleton();        
    
    for( int i=0; i<attribute.length; i++ ) { 	
    
    	// With attributes [id, name] and identifiers [id], id goes to the OID attribute list and
    	// name goes to the attribute list.
    	if(oIdList.contains(attribute[i])) {

    	  oIDBean = (OIDAttributeBean)bf.get(Invariants.OIDATT_BEAN);
    	  oIDBean.setParent(objectBean);

    	  // The OID bean is passed as an AttributeBean, so it gets the same fields filled in as an
    	  // ordinary attribute.
    	  buildAttributeForm( oIDBean, attribute[i] );
    	  objectBean.getOIDAttributeList().add(oIDBean);    	  
    	} else {
    	  
    		attribBean = (AttributeBean)bf.get(Invariants.ATT_BEAN);
    	  attribBean.setParent(objectBean);
    	  buildAttributeForm( attribBean, attribute[i] );
    	  objectBean.getAttributeList().add(attribBean);    	  
    	  
    	}
    	
    }
  }

  protected void buildAttributeForm( AttributeBean attributeBean, Attribute attribute ) {
    attributeBean.setName( attribute.getName() );
    attributeBean.setValue( attribute.getDefaultValue() );
    attributeBean.setMaxLength(String.valueOf( attribute.maxLength) );
    attributeBean.setMinLength( String.valueOf( attribute.minLength) );
    // This is the attribute's general visibility; the component visibility below is the
    // create-specific value that DTOBuilder checks.
    attributeBean.setVisibility(Boolean.toString(attribute.isVisible()) );
    
    // When there is no attribute type, the bean's type is left as it is.
    if( attribute.getAttributeType() != null )
    {
    	attributeBean.setType( attribute.getAttributeType().getName() );
    }
    
    attributeBean.setMandatory(Boolean.toString(attribute.getMandatory()));
    attributeBean.setDataMandatory(Boolean.toString(attribute.isDataMandatory()));
    attributeBean.setData( attribute.getDefaultData() );
    attributeBean.setValidators( attribute.validation.getValidations() );

    BeanFactory bf = BeanFactory.getSingleton();
    ComponentBean compBean = (ComponentBean) bf.get( Invariants.COMP_BEAN);    
    // DTOBuilder sets a value only when this text equalsIgnoreCase "true", so hidden fields are
    // skipped on create.
    compBean.setVisibility( Boolean.toString( attribute.isVisible(Invariants.CREATE)) );
    compBean.setComponentType( attribute.uiComponent.type );
    compBean.setComponentWidth(String.valueOf( attribute.uiComponent.width ));
    attributeBean.setComponent(compBean);

    CaptionBean capBean = (CaptionBean)bf.get(Invariants.CAPTION_BEAN);
    capBean.setDisplayName(attribute.caption.displayName);
    capBean.setVisibility(Boolean.toString(attribute.caption.visible));
    attributeBean.setCaption(capBean);

    ActionBean actBean = null;
    Action action = null;
    List actions = attribute.actions;
    List actBeans = new ArrayList(4);
    
    Iterator i = actions.iterator();
    // Each Action is copied, in order, into a new ActionBean.
    while(i.hasNext()) {
    	action = (Action)i.next();
    	actBean = (ActionBean)bf.get(Invariants.ACTION_BEAN);
    	actBean.setType(action.type);
    	actBean.setEditable(action.editable);
    	actBean.setVisibility(action.visible);
    	actBeans.add(actBean);
    }
    attributeBean.setActions( actBeans );
  }
	
}
