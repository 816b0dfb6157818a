/*
 * Deletes the objects marked as selected in a ViewBean. It collects the selected ObjectBeans,
 * builds a value object for each with DTOBuilder, and calls delete on the CrudCCI that the
 * CRUDHelper returns for that bean. It stops at the first delete that returns false.
 */
package com.tellaria.crud.action;

import com.tellaria.crud.CrudCCI;
import com.tellaria.crud.CrudException;
import com.tellaria.crud.DTOBuilder;
import com.tellaria.crud.Invariants;
import com.tellaria.crud.bean.CRUDBean;
import com.tellaria.crud.bean.ObjectBean;
import com.tellaria.crud.bean.ViewBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <PRE>
 * Deletes the objects selected in a ViewBean.
 * </PRE>
 */
public class GenericDeleteAction extends AbstractGenericAction 
{

  protected DTOBuilder builderObj;
  public GenericDeleteAction() {
  }
  
  public void execute( CRUDBean crudBean ) throws CrudException 
  {
    Collection objectCollection;
    // A new builder is made on each execute and kept in the field that deleteObjects uses.
    builderObj = new DTOBuilder();
    
    ViewBean viewBean = (ViewBean)crudBean;
    
    objectCollection = collectDeletableObject( viewBean );
    
    // When nothing is selected, an error is raised before any delete is attempted.
    if(objectCollection.size() == 0) {
    	  throw new CrudException( "Please select atleast one item to proceed..." );
    }

    if(!deleteObjects(objectCollection)) {
    	  throw new CrudException( "Unable to delete all the selected items" );
    }
  }

  protected Collection collectDeletableObject( ViewBean viewBean ) 
  {
    Collection objectCol = new ArrayList(1);
    
    List objectList = (List)viewBean.getObjectList();
    
    Iterator objectIterator = objectList.iterator();
    
    ObjectBean objectBean = null;
    
    while( objectIterator.hasNext() )
    {
    	objectBean = (ObjectBean)objectIterator.next();
    	    	
    	// Any value other than "false", ignoring case, counts as selected; a null value does too,
    	// because equalsIgnoreCase(null) is false.
    	if( !Invariants.FALSE.equalsIgnoreCase( objectBean.getSelected() ) )
    	{
    		objectCol.add(objectBean);
    	}
    }
    
    return objectCol;
  }

	protected boolean deleteObjects( Collection objects ) 
	{
		Object valueObject = null;
		// builds a value object for each bean and passes it to the delete method of its CrudCCI
		
		Iterator it = objects.iterator();
		
		while( it.hasNext() )
		{
			ObjectBean objectForm = (ObjectBean)it.next();
			// The helper is looked up again for each bean, so beans of different classes can use
			// different CrudCCI objects.
			CrudCCI beanObject = getCRUDHelper().getBeanObject(objectForm);
			
			valueObject = null;
			
			try
			{
				valueObject = builderObj.buildObject( objectForm );
			}
			catch( Exception e )
			{
				e.printStackTrace();
				throw new CrudException(e);
			}
			
			try
			{
				if(!beanObject.delete(valueObject))
				{
					// Objects already deleted stay deleted, and execute turns this false into a
					// CrudException.
					return false;
				}
			}
			catch(CrudException e)
			{
				e.printStackTrace();
				throw new CrudException(e);
			}
		}
		
		return true;
	}

		
}
