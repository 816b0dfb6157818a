/*
 * Struts action that saves an edited ObjectForm as either a create or an update, chosen by the
 * form's dispatch value. execute sets up request state plus a fresh DTOBuilder. processObject then
 * builds a value object from the form and passes it to the form's reference bean. A true result
 * resets the form and forwards to "success"; otherwise it forwards to "failure" with errors.
 */
package com.tellaria.crud.struts.action;

import com.tellaria.arch.client.jsp.util.JSPUtil;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.crud.CrudCCI;
import com.tellaria.crud.DTOBuilder;
import com.tellaria.crud.action.GenericAction;
import com.tellaria.crud.struts.bean.ObjectForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SubmitAction extends DefaultAction {
    
    /**
     * Replaced on every initialize call; null until the first request.
     */
    protected DTOBuilder builderObject = null;
    
    public SubmitAction() throws ResourceException {
        
        super();
    }
   
    @Override 
    public synchronized ActionForward execute( ActionMapping mapping   , ActionForm form
                                , HttpServletRequest request, HttpServletResponse response
                                ) throws Exception {                  
        // Calls the override below, so the builder exists before processObject uses it.
        initialize( request );
        
        ObjectForm objectForm = ( ObjectForm ) form;
        if ( processObject( objectForm, request )) {
            
            objectForm.reset();
            return mapping.findForward( "success" );
        }
        
        // Added even when processObject has already recorded the root cause, so a failed create or
        // update shows two messages.
        errors.add( "org.apache.struts.action.GLOBAL_ERROR", new ActionError( "errors.message", "Unable to perform the required operation." ));
        saveErrors( request, errors );
        
        return mapping.findForward( "failure" );
    }
    
    @Override
    protected void initialize( HttpServletRequest request ) {
        
        super.initialize( request );
        builderObject = new DTOBuilder();        
    }
        
    protected boolean processObject( ObjectForm objectForm, HttpServletRequest request ) {
        
        // Matched case-insensitively, so "Update" works; null or any other value matches neither
        // branch and yields false with only the generic message.
        String mode = objectForm.getDispatch();
        CrudCCI beanObject;
        Object  valueObject;
        
        if ( "create".equalsIgnoreCase( mode )) {
            try {
                
                beanObject  = ( CrudCCI ) objectForm.getReferenceBean();
                valueObject = builderObject.buildObject( objectForm );
                // The bean's own boolean decides success; any exception, including a failed cast,
                // becomes a page error and a false result.
                return beanObject.create ( valueObject );
            }
            catch ( Exception exp ) {

                errors.add( "org.apache.struts.action.GLOBAL_ERROR", new ActionError( "errors.message", JSPUtil.getRootExceptionMessage( exp )));
                saveErrors( request, errors );
                return false;
            }
        }
        
        if ( "update".equalsIgnoreCase( mode )) {
            try {
                
                beanObject  = ( CrudCCI ) objectForm.getReferenceBean();
                valueObject = builderObject.buildObject( objectForm );
                return beanObject.modify( valueObject );
            }
            catch ( Exception exp ) {

                errors.add( "org.apache.struts.action.GLOBAL_ERROR", new ActionError( "errors.message", JSPUtil.getRootExceptionMessage( exp )));
                saveErrors( request, errors );
                return false;
            }
        }
        
        return false;
    }
    
    @Override
    protected GenericAction getGenericAction() {
        
        // Null, so no GenericAction is set up; this action works through processObject instead.
        return null;
    }   
}
