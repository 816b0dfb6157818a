/*
 * Struts action that deletes through a GenericDeleteAction. After DefaultAction sets up request
 * state, the ViewForm goes to the generic action. Control forwards to "success", or to "failure"
 * with the root exception message when a CrudException is raised.
 */
package com.tellaria.crud.struts.action;

import com.tellaria.arch.client.jsp.util.JSPUtil;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.crud.CrudException;
import com.tellaria.crud.action.GenericAction;
import com.tellaria.crud.action.GenericDeleteAction;
import com.tellaria.crud.struts.bean.ViewForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleteAction extends DefaultAction {
    
    public DeleteAction() throws ResourceException {
        
        super();
    }
   
    @Override 
    public synchronized ActionForward execute( ActionMapping mapping   , ActionForm form
                                , HttpServletRequest request, HttpServletResponse response
                                ) throws Exception{                  
        // Must come before the generic call, since it creates the errors list that the catch block
        // fills.
        super.initialize( request );
        
        try {
        
            // Takes a ViewForm, unlike create and update; any other exception type, including a
            // failed cast, leaves execute uncaught.
            genericAction.execute( ( ViewForm ) form );
        }
        catch ( CrudException exp ) {
        
            errors.add( "org.apache.struts.action.GLOBAL_ERROR", new ActionError( "errors.message", JSPUtil.getRootExceptionMessage( exp )));
            saveErrors( request, errors );
            return mapping.findForward( "failure" );
        }
            
        return mapping.findForward( "success" );
    }
    
    @Override
    protected GenericAction getGenericAction() {
        
        return new GenericDeleteAction();
    }
}
