/*
 * Base class for Struts actions that loads a JSP client environment, derives a logger from it, and
 * runs each request as preExecute, then exec, then postExecute. The constructor calls initialize,
 * which gets the environment through a reflective getSingleton call before choosing a logger.
 * Message factories and stored properties come from the environment's stateful server, keyed by
 * the session id of the request that execute puts in RequestContext.
 */
package com.tellaria.arch.client.struts.action;

import com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment;
import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.context.RequestContext;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerHelper;
import com.tellaria.arch.service.msg.MessageFactory;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class DefaultFormAction extends Action {

    public static final String LogSourceClass = DefaultFormAction.class.getName();
    public static final String LoggerSubsystem = "arch.client.struts.action";

    /**
     * System property that names the environment class; when it is unset, the default environment
     * class is used.
     */
    public static final String Key_Env_ClassName            = "jsp.client.env.class";
    public static final String InstanceMethod_Env           = "getSingleton";

    protected JSPClientEnvironment env;
    protected Logger logger;

    /**
     * Runs initialize during construction, so subclass overrides of the hooks it calls see
     * subclass fields still at their default values.
     */
    public DefaultFormAction() throws ResourceException {
        initialize();
    }

    /**
     * The order matters because getLogger checks env to choose between the environment's logger
     * and a stand-alone default logger.
     */
    protected void initialize() throws ResourceException {
        env    = getJSPClientEnvironment();
        logger = getLogger();
    }

    public String getEnvClassName() {
        return System.getProperty(Key_Env_ClassName, getDefaultEnvClassName());
    }

    public String getDefaultEnvClassName() {
        return DefaultJSPClientEnvironment.class.getName();
    }

    /**
     * Loads the named class and calls its static no-argument getSingleton, so the invoke target is
     * null. Any failure is printed to standard error and env is returned unchanged, which is null
     * on first construction. Such failures include an unknown class, a missing method, or a result
     * that is not a JSPClientEnvironment.
     */
    protected JSPClientEnvironment getJSPClientEnvironment() throws ResourceException {
        String envClassName = getEnvClassName();

        try {
            Class envClass = Class.forName(envClassName);

            Method envInstanceMethod = envClass.getMethod(InstanceMethod_Env, (Class[])null);
            env = (JSPClientEnvironment) envInstanceMethod.invoke(null, (Object[])null);
        }
        catch (Exception e) { e.printStackTrace(System.err); }

        return env;
    }

    protected Logger getLogger() {
        Logger logger = null;
        // With no environment, falls back to a logger built by LoggerHelper.
        if (env == null) {
            logger = getDefaultLogger();
            return logger;
        }

        String subsystem = getSubsystem();
        // A null subsystem uses the environment's root logger. Otherwise a child logger named by
        // the subsystem is used, which is arch.client.struts.action unless overridden.
        logger = (subsystem == null) ? env.getLogger(): env.getLogger().getChild(subsystem);

        return logger;
    }

    protected Logger getDefaultLogger() {
        boolean doConsoleOut = doConsoleOut();
        String subsystem = getSubsystem();

        return (subsystem == null) ? LoggerHelper.getDefaultLogger(doConsoleOut) : LoggerHelper.getDefaultLogger(subsystem, doConsoleOut);
    }

    protected String getSubsystem() {
        return LoggerSubsystem;
    }

    protected boolean doConsoleOut() {
        return false;
    }

    protected MessageFactory getMessageFactory() { return getMessageFactory(false); }

    /**
     * Unlocalized requests, and sessions with no Local stored under key.local, get the
     * environment's default factory.
     */
    protected MessageFactory getMessageFactory(boolean localized) {
        if (localized == false) return env.getMessageFactory();

        Local local = (Local)getProperty("key.local");
        if (local == null) return env.getMessageFactory();
        else return env.getMessageFactory(local);
    }

    public StatefulServer getStatefulServer(Object sessionId, boolean create) throws ServerException {
        try                          { return env.getStatefulServer(sessionId, create); }
        catch (ResourceException re) { throw new ServerException(re);                   }
    }

    public StatefulServer getStatefulServer(Object sessionId) throws ServerException {
        return getStatefulServer(sessionId, false);
    }

    /**
     * Reads a value stored in slot 1 of the session's stateful server and returns null when the
     * session has no server. It needs execute to have stored the request in RequestContext first.
     */
    protected Object getProperty(String key) {
        // Looks up the stateful server without creating one.
        HttpServletRequest request   = (HttpServletRequest)RequestContext.getPageContext();
        StatefulServer     server    = getStatefulServer(request.getSession().getId(), false);

        if (server == null) return null;

        return server.getRemembered(1, key);
    }

    /**
     * Stores the request before anything else so that getProperty and subclass hooks can reach the
     * session.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
                          throws Exception {

        // Set the current page context in RequestContext so that it can be used by the
        // subclasses to get a reference to the session.
        RequestContext.setPageContext(request);

        // Check preconditions to execute the action
        ActionForward forward = preExecute(mapping, form, request, response);
        // A non-null forward from preExecute ends the request early, and exec and postExecute are
        // skipped.
        if (forward != null) return forward;

        // Execute the action
        forward = exec(mapping, form, request, response);
        // A null forward from exec also skips postExecute, so no new token is saved for that
        // request.
        if (forward == null) return null;

        // Post actions
        postExecute(mapping, form, request, response);

        return forward;
    }

    protected abstract ActionForward preExecute(ActionMapping mapping, ActionForm form,
                                                HttpServletRequest request, HttpServletResponse response);

    protected abstract ActionForward exec(ActionMapping mapping, ActionForm form,
                                          HttpServletRequest request, HttpServletResponse response)
                                   throws Exception;

    /**
     * Overrides that do not call this version skip the token save.
     */
    protected void postExecute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request, HttpServletResponse response) {

        // Save the token so that the subsequent requests can validate it for duplicate form
        // submit
        saveToken(request);
    }
}
