/*
 * Shared base for the CRUD Struts actions. The constructor gets the subclass's GenericAction and
 * initializes it when it is not null. Each execute must then call initialize, which resolves the
 * class name from the request or session, resets the error list and publishes class name and model
 * data to RequestContext. This state lives in instance fields shared by all requests on one
 * instance, and the subclasses' execute methods are synchronized.
 */
package com.tellaria.crud.struts.action;

import com.tellaria.arch.client.struts.action.DefaultFormAction;
import com.tellaria.arch.context.RequestContext;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.crud.action.GenericAction;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class DefaultAction extends DefaultFormAction {
    
    protected GenericAction genericAction;
    
    protected Map     modelData;
    protected String  className;
    protected ActionErrors errors;

    protected DefaultAction() throws ResourceException {
        
        super();
        
        // Runs during construction, before subclass field initializers, so getGenericAction must
        // not depend on subclass fields; a null result skips initialization.
        genericAction = getGenericAction();
        if (genericAction != null) {
            genericAction.initialize( env );
        }
    }
    
    protected void initialize( HttpServletRequest request ) {
        
        // A non-empty ClassName parameter replaces the session value; an absent or empty one falls
        // back to the session, which yields null if none was ever stored.
        className = request.getParameter( "ClassName" );
        if ( className != null && className.length() != 0 ) {
            
            request.getSession().setAttribute( "ClassName", className );
        }
        else {
            
            className = ( String ) request.getSession().getAttribute( "ClassName" );
        }

        // Fresh on each call, so errors from an earlier request are not shown again.
        errors = new ActionErrors();
        
        RequestContext.setPageContext( request );
        RequestContext.set( "ClassName", className );
        RequestContext.set( "ModelData", getModelData() );
    }
    
    protected Map getModelData() {
        
        // Read from the servlet context; null if no ModelData attribute has been set.
        ServletContext ctx = getServlet().getServletContext();
        return ( Map ) ctx.getAttribute( "ModelData" );
    }
    
    protected abstract GenericAction getGenericAction();
    
    protected ActionForward exec( ActionMapping mapping   , ActionForm form
                                , HttpServletRequest request, HttpServletResponse response
                                ) throws Exception {
        
        throw new UnsupportedOperationException();
    }
    
    protected ActionForward preExecute( ActionMapping mapping   , ActionForm form
                                      , HttpServletRequest request, HttpServletResponse response
                                      ) {

        throw new UnsupportedOperationException();
    }
}
