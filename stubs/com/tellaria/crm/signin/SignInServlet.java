/*
 * STAND-IN for a sign-in service: the smallest hook that signs a user in.
 * GET or POST /signin?user=NAME[&to=PAGE]: a user that
 * com/tellaria/crm/users.properties knows gets a PropertiesAccessControl on the
 * StatefulServer of the session and is sent on to PAGE; any other name is refused (403).
 */
package com.tellaria.crm.signin;

import com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment;
import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.service.acl.AccessControl;

import java.io.IOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SignInServlet extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        try {
            AccessControl access = PropertiesAccessControl.signIn(request.getParameter("user"));
            if (access == null) {
                response.sendError(HttpServletResponse.SC_FORBIDDEN, "Sign-in refused: unknown user");
                return;
            }
            JSPClientEnvironment env = (JSPClientEnvironment) DefaultJSPClientEnvironment.getSingleton();
            env.getStatefulServer(request.getSession().getId(), true).setAccessControl(access);
        } catch (Exception e) {
            throw new ServletException(e);
        }
        String to = request.getParameter("to");
        response.sendRedirect(request.getContextPath() + (to == null ? "/crm/home.jsp" : to));
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        doGet(request, response);
    }
}
