/*
 * Struts action that checks that exactly one row of a list view is selected before an update page
 * opens. It walks the ViewForm's objects, stores each selected ObjectForm in RequestContext under
 * UpdatedObjBean and counts them. One selection forwards to "success"; any other count, or any
 * exception, forwards to "failure" with a global error. No generic action is used.
 */
package com.tellaria.crud.struts.action;

import com.tellaria.arch.client.jsp.util.JSPUtil;
import com.tellaria.arch.context.RequestContext;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.crud.action.GenericAction;
import com.tellaria.crud.struts.bean.ObjectForm;
import com.tellaria.crud.struts.bean.ViewForm;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PrepareUpdateAction extends DefaultAction { 
    
    public PrepareUpdateAction() throws ResourceException {
        
        super();
    }
    
    @Override 
    public synchronized ActionForward execute( ActionMapping mapping   , ActionForm form
                                , HttpServletRequest request, HttpServletResponse response
                                ) throws Exception 
    {                  
        super.initialize( request );
        
        ObjectForm objectForm;
        ViewForm viewForm = ( ViewForm ) form;
        
        Collection objectList = viewForm.getObjectList();
        Iterator   objectIter = objectList.iterator();
      
        try {
            
            int selCount = 0;
            while ( objectIter.hasNext()) {
            
                objectForm = ( ObjectForm ) objectIter.next();
    
                // Only the exact string "false" skips a row, so null or any other value counts as
                // selected; e.g. rows "true", "false", null give a count of 2 and fail.
                if ( "false".equals( objectForm.getSelected())) {
                
                    continue;
                }
                // Each selected row overwrites the previous one. The stored value only matters
                // when the count ends at 1, and it is never set when nothing is selected.
                RequestContext.set( "UpdatedObjBean", objectForm );
                selCount++;
            }
            
            if ( selCount == 1 ) {
            
                return mapping.findForward( "success" );
            }
            
            errors.add( "org.apache.struts.action.GLOBAL_ERROR", new ActionError( "errors.message", "Select one item to proceed" ));
            saveErrors( request, errors );
        }
        catch ( Exception exp ) {

            errors.add( "org.apache.struts.action.GLOBAL_ERROR", new ActionError( "errors.message", JSPUtil.getRootExceptionMessage( exp )));
            saveErrors( request, errors );
        }
        return mapping.findForward( "failure" );
    }
    
    @Override
    protected GenericAction getGenericAction() {
        
        // Null makes the DefaultAction constructor skip generic action setup.
        return null;
    }
    
}
