/*
 * Holds one shared bean for session utilities, built lazily by getSingleton: it checks the field,
 * locks on the class object and checks again. Because the class extends DefaultBean, building it
 * also fetches the JSP client environment and logger. removeSession drops one session-scoped
 * attribute from a JSP page context.
 */
package com.tellaria.arch.client.jsp.bean;

import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.StatefulServer;

import javax.servlet.jsp.PageContext;

/**
*   This is a singleton bean.  It contains session related utility functionality.
*/
public class UtilityBean extends DefaultBean {

    public    static final String   LogSourceClass;
    protected static UtilityBean    singleton       = null;

    protected        StatefulServer statefulServer;

    static Class                    classRef;

    /**
     * Unlocked first check, so calls after creation skip the lock.
     */
    public static UtilityBean getSingleton() throws ResourceException {

        if(singleton == null) {

            Class clazz = UtilityBean.classRef;
            if(clazz == null) {
                try {
                    clazz = Class.forName("com.tellaria.arch.client.jsp.bean.UtilityBean");
                } catch(ClassNotFoundException cnfEx) {
                    throw new NoClassDefFoundError(cnfEx.getMessage());
                }
                UtilityBean.classRef = clazz;
            }

            // The second null check inside the lock stops two racing first callers from both
            // constructing an instance.
            synchronized(clazz) {
                if(singleton == null)
                    singleton = new UtilityBean();
            }
        }
        return singleton;
    }

    /**
     * Private, so instances come only from getSingleton; the DefaultBean constructor still runs
     * and may throw ResourceException.
     */
    private UtilityBean() throws ResourceException {
    }

    /**
     * Instance accessor for the shared field; it returns the same object that getSingleton returns
     * once that method has run.
     */
    public UtilityBean getSigleton() { return singleton; }

    /**
     * Removes the attribute named sessionSC from session scope only; the method is synchronized on
     * the instance, so calls run one at a time.
     */
    public synchronized void removeSession(
                                final PageContext   pageContext,
                                final String        sessionSC   ) {
        pageContext.removeAttribute( sessionSC,
                                     PageContext.SESSION_SCOPE );
    }

    static {
        // Does the same as DefaultBean's initializer, so this class's LogSourceClass hides the
        // parent's and holds this class's name.
        Class clazz = UtilityBean.classRef;
        if(clazz == null) {
            try {
                clazz = Class.forName("com.tellaria.arch.client.jsp.bean.UtilityBean");
            } catch(ClassNotFoundException cnfEx) {
                throw new NoClassDefFoundError(cnfEx.getMessage());
            }
            UtilityBean.classRef = clazz;
        }
        LogSourceClass  = clazz.getName();
    }
}
