/*
 * Narrows the "operations" list in a Tiles component context to the items the current session's
 * user holds privileges for. Items whose key starts with "crud" are first rewritten per class: the
 * class name comes from the request or session, and a prefix is looked up for it in the client
 * environment. The environment is found reflectively through a system property, with a default
 * class cached in a static field. Privilege lookup failures are swallowed, which leaves the
 * published list empty.
 */
package com.tellaria.arch.client.struts.tiles.action;

import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.client.struts.tiles.bean.MenuItem;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.service.acl.AccessControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.Controller;
import org.apache.struts.tiles.actions.TilesAction;

/**
 * Reads and replaces the OPERATIONS_KEY attribute of the context; it runs as a Tiles controller or
 * as an action through execute.
 */
public class CrudItemAction extends TilesAction implements Controller {

  public static final String OPERATIONS_KEY = "operations";
  public static final String CRUD_KEY = "crud";

  /**
   * The "jsp.client.env.class" system property overrides the default; the default is resolved even
   * when the property is set, so a missing default class fails either way.
   */
  public String getEnvClassName() {

    return System.getProperty("jsp.client.env.class", getDefaultEnvClassName());
  }

  /**
   * Loads the default environment class once and keeps it in defaultEnvClass for later calls; a
   * ClassNotFoundException becomes a NoClassDefFoundError.
   */
  public String getDefaultEnvClassName() {

    Class c = defaultEnvClass;

    if (c == null) {
      try {
        c = Class.forName("com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      defaultEnvClass = c;
    }

    return c.getName();
  }

  static Class defaultEnvClass;

  /**
   * Calls the named class's static no-argument getSingleton reflectively; any failure (missing
   * class, missing method, wrong type) is wrapped in a ResourceException.
   */
  protected JSPClientEnvironment getJSPClientEnvironment() throws ResourceException{

    String cn = getEnvClassName();

    try {
      Class c  = Class.forName(cn);

      return (JSPClientEnvironment)c.getMethod("getSingleton", null).invoke(null, null);
    }
    catch(Exception e) {

      throw new ResourceException(e);
    }
  }

  public ActionForward execute(ComponentContext context, ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {

    // Does all the work as a side effect on the context and returns no forward.
    perform(context, request, response, getServlet().getServletContext());
    return null;
  }

  public void perform(ComponentContext context, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws ServletException, IOException {

    List allResourceOperations = (List) context.getAttribute(OPERATIONS_KEY);
    List operations = new ArrayList(1);
    Collection userPrivileges = null;

    // Any ServerException or ResourceException here is ignored, so userPrivileges stays null and
    // the final list comes out empty.
    try {
        StatefulServer server = getJSPClientEnvironment().getStatefulServer(request.getSession().getId(), true);
        if(server != null) {
            AccessControl accessControl = server.getAccessControl();
            if (accessControl !=  null) {
                userPrivileges  = accessControl.getPrivileges();
            }
        }
    } catch (ServerException e) {            // ignore
    } catch (ResourceException e)   { }       // Ignore

    List newResourceOperations = new ArrayList(1);
    // A request parameter takes precedence over the session attribute of the same name.
    String className = request.getParameter("ClassName");

    if (className == null) {
        className = (String) request.getSession().getAttribute("ClassName");
    }

    String resource = null;

    if (className != null) {

        // A ResourceException from the lookup is ignored and resource stays null.
        try {resource = (String) getJSPClientEnvironment().getProperty(className);}
        catch(ResourceException e) { }    // ignore the exception if no resource for class
        if(resource != null) resource = resource.trim();
        for (int j = 0; j < allResourceOperations.size(); j++) {
            MenuItem menu = (MenuItem) allResourceOperations.get(j);
            String key = menu.getKey();
            if (key.startsWith(CRUD_KEY)) {
                // Swaps the 4-character "crud" prefix for the class's resource, e.g. key "crudAdd"
                // with resource "Order" gives "OrderAdd".
                String resOp = resource + key.substring(4);
                try {
                    // Works on a copy so the shared item in the context list keeps its original
                    // key.
                    menu = (MenuItem) BeanUtils.cloneBean(menu);
                } catch (Exception e) {
                    throw new ServletException(e);
                }
                menu.setKey(resOp);
                newResourceOperations.add(menu);
            }
        }
    }

    // With no class name, or no "crud" items, the unmodified list is checked against privileges
    // instead.
    if (newResourceOperations.isEmpty())
        newResourceOperations.addAll(allResourceOperations);

    // Empty privileges or an empty source list yield an empty operations list, hiding every item.
    if (userPrivileges != null && allResourceOperations != null && allResourceOperations.size() != 0 && userPrivileges.size() != 0) {
        //Set user available operation to operations[]
        for(int i=0; i<newResourceOperations.size(); i++) {
            MenuItem menu = (MenuItem) newResourceOperations.get(i);
            if (userPrivileges.contains(menu.getKey()))
                operations.add(menu);
        }
    }

    context.putAttribute(OPERATIONS_KEY, operations);
  }
}
