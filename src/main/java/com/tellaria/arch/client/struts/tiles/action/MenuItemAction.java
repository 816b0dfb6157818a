/*
 * Filters the "menus" list in a Tiles component context down to items the current session's user
 * may see, then drops link-less entries that lead to no visible link. The environment lookup and
 * privilege retrieval match the crud action: reflection through a system property, and failures
 * that quietly leave privileges null. Items are kept when their key is blank or listed among the
 * user's privileges. The later pruning pass relies on items pointing to their parent through pid.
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
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.Controller;
import org.apache.struts.tiles.actions.TilesAction;

public class MenuItemAction extends TilesAction implements Controller {

  public static final String MENUS_KEY = "menus";

  public String getEnvClassName() {

    return System.getProperty("jsp.client.env.class", getDefaultEnvClassName());
  }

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

    perform(context, request, response, getServlet().getServletContext());
    return null;
  }

  public void perform(ComponentContext context, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws ServletException, IOException {

    // The incoming list is read only; a new filtered list replaces it at the end.
    List allMenus = (List) context.getAttribute(MENUS_KEY);
    List menus = new ArrayList(1);
    Collection userPrivileges = null;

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

    // Set user available menu item to menus[]
    if (userPrivileges != null && allMenus != null && allMenus.size() != 0 && userPrivileges.size() != 0) {

        String key = "";
        for (int i = 0; i < allMenus.size(); i++) {

            MenuItem menu = (MenuItem) allMenus.get(i);
            key = menu.getKey();

            // A null or blank key means the item needs no privilege and is always kept.
            if (key == null || key.trim().length() == 0)
                menus.add(menu);
            else {
                if (userPrivileges.contains(key))
                    menus.add(menu);
            }
        }
    }

    // Removals are collected first and applied after the loop, because removing during iteration
    // would break the iterator.
    Collection removableMenus = new ArrayList(1);
    //Tweak for Sub menu without link for structure purpose
    for(Iterator i=menus.iterator(); i.hasNext();) {

        MenuItem menu = (MenuItem) i.next();
        // A link-less item is dropped when nothing under it carries a link, e.g. an empty folder,
        // or a folder whose only child is another empty folder.
        if ((menu.link == null || menu.link.length() == 0) && removable(menus, menu.id)) {
            removableMenus.add(menu);
        }
    }

    menus.removeAll(removableMenus);

    context.putAttribute(MENUS_KEY, menus);
  }

  /**
   * Returns false as soon as any item whose pid equals id has a link, or has such a link somewhere
   * below it; the search recurses through link-less children, so pid references must form a tree
   * without cycles. With no children at all it returns true.
   */
  private boolean removable(Collection menus, String id) {

    boolean remove = true;
    for(Iterator i=menus.iterator(); i.hasNext();) {

        MenuItem menu = (MenuItem) i.next();

        if (id.equals(menu.pid)) {
            if (menu.link == null || menu.link.length() == 0) {
                if (!removable(menus, menu.id))
                    return false;
            }
            else
                return false;
        }
    }

    return remove;
  }
}
