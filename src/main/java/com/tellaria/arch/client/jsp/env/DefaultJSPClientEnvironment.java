/*
 * Lazily creates one shared environment and derives URLs from the JSP configuration: theme image
 * and component directories, home page query strings and page paths. initialize(config) builds the
 * page and component factories bound to this instance, so they exist only after it has run.
 * authenticate lets a request through when its session has a stateful server with access control,
 * and otherwise forwards it to a redirect page.
 */
package com.tellaria.arch.client.jsp.env;

import com.tellaria.arch.client.env.DefaultClientEnvironment;
import com.tellaria.arch.client.jsp.config.DefaultJSPClientConfiguration;
import com.tellaria.arch.client.jsp.config.JSPClientConfiguration;
import com.tellaria.arch.client.jsp.factory.ComponentFactory;
import com.tellaria.arch.client.jsp.factory.ComponentFactoryImpl;
import com.tellaria.arch.client.jsp.factory.PageFactory;
import com.tellaria.arch.client.jsp.factory.PageFactoryImpl;
import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.env.Environment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.StatefulServer;

import javax.servlet.jsp.PageContext;

public class DefaultJSPClientEnvironment extends DefaultClientEnvironment
                        implements JSPClientEnvironment {

    protected static final String ComponentString = "component";
    protected static final String JSPString       = "jsp";
    protected static final String ImageString     = "images";
    protected static final String PageString      = "page";
    protected static final String DefaultTmpDir   = "tmp";

    public static final String RedirectPage     = "jsp.client.redirect.page";
    public static final String RedirectToPage   = "jsp.client.redirect.to";
    public static final String RedirectToTarget = "jsp.client.redirect.target";
    
    /**
     * Used when the jsp.client.redirect.page property is not set.
     */
    protected static final String DefaultRedirectPage = "../redirect/RedirectPage.jsp";
    
    /**
     * The unlocked check is a fast path; createSingleton checks again inside the lock, so
     * concurrent first callers share one instance.
     */
    public static Environment getSingleton() throws ResourceException {
        if (singleton != null)
            return singleton;
        
        Class  type = environmentClass;
        if (type == null) {
            try {
                type = Class.forName("com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment");
            }
            catch (ClassNotFoundException cnfe) {
                // A missing class is turned into an Error, because the method declares only
                // ResourceException.
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
            environmentClass =  type;
        }
        // Locking on the Class object means every caller contends on the same monitor once the
        // class has been resolved.
        synchronized (type) {
            return createSingleton();
        }
    }
    
    protected static Environment createSingleton() throws ResourceException {
        if (singleton != null) {
            return singleton;
        }

        Environment environment = new DefaultJSPClientEnvironment();
        // singleton is assigned only after initialize returns, so a ResourceException leaves it
        // null and a later call tries again.
        environment.initialize();
        singleton = environment;
        return singleton;
    }        
    
    /**
     * Separators for the query strings built by the getHomePage overloads.
     */
    protected final char QuestionChar = '?';
    protected final char EqualsChar   = '=';
    protected final char AndChar      = '&';

    protected ComponentFactory componentFactory;
    protected PageFactory      pageFactory;

    // class used as the lock for creating the singleton, resolved lazily
    static Class environmentClass;
    
    public DefaultJSPClientEnvironment() throws ResourceException {
        super();
    }
    
    public DefaultJSPClientEnvironment(Configuration config) throws ResourceException {
        super(config);
    }

    public void initialize(Configuration config) throws ResourceException {
        // The superclass sets up config first; the factories keep this environment and read the
        // configuration on each call, not at construction.
        super.initialize(config);
        pageFactory      = new PageFactoryImpl(this);
        componentFactory = new ComponentFactoryImpl(this);
    }

    public Configuration createConfiguration() {
        return new DefaultJSPClientConfiguration();
    }

		//
    // JSPClientEnvironment interface implementation
		//
    public String  getWebBase() {
        // The cast requires config to be a JSPClientConfiguration, which createConfiguration
        // provides.
        return ((JSPClientConfiguration)config).getBase();
    }

    public String  getHomePage() {
        return ((JSPClientConfiguration)config).getHomePage();
    }

    public String  getTheme() {
        return ((JSPClientConfiguration)config).getTheme();
    }
    
    public int getRecordsPerPage() {
        return ((JSPClientConfiguration)config).getRecordsPerPage();
    }

    /**
     * No separator follows the base, so it must end with '/': base "/app/" and theme "blue" give
     * "/app/jsp/component/blue/images/".
     */
    public String  getImageBase() {
        StringBuffer buffer = new StringBuffer(50);
        buffer.append(getWebBase());
        buffer.append(JSPString).append('/');
        buffer.append(ComponentString).append('/');
        buffer.append(getTheme()).append('/');
        buffer.append(ImageString).append('/');
        return buffer.toString();
    }

    /**
     * The component name is lower-cased and placed under jsp/page: "Orders" with base "/app/"
     * gives "/app/jsp/page/orders/".
     */
    public String  getComponentBase(String component) {
        StringBuffer buffer = new StringBuffer(50);
        buffer.append(getWebBase());
        buffer.append(JSPString).append('/');
        buffer.append(PageString).append('/');
        buffer.append(component.toLowerCase()).append('/');
        return buffer.toString();
    }
    
    public ComponentFactory getComponentFactory() {
        return componentFactory;
    }
    
    public PageFactory      getPageFactory() {
        return pageFactory;
    }

    /**
     * String.valueOf turns a null home page into "null"; module "sales" with home page "index.jsp"
     * gives "index.jsp?module=sales".
     */
    public String getHomePage(String module) {
        return new StringBuffer(String.valueOf(getHomePage()))
            .append(QuestionChar).append("module").append(EqualsChar).append(module).toString();
    }

    /**
     * Each overload extends the previous one, for example "index.jsp?module=sales&service=orders";
     * values are appended without URL encoding.
     */
    public String getHomePage(String module, String service) {
        return new StringBuffer(String.valueOf(getHomePage(module)))
            .append(AndChar).append("service").append(EqualsChar).append(service).toString();
    }

    public String  getHomePage(String module, String service, String component) {
        return new StringBuffer(String.valueOf(getHomePage(module, service)))
            .append(AndChar).append("component").append(EqualsChar).append(component).toString();
    }

    public String  getHomePage(String module, String service, String component, String feel) {
        return new StringBuffer(String.valueOf(getHomePage(module, service, component)))
            .append(AndChar).append("feel").append(EqualsChar).append(feel).toString();
    }

    /**
     * The name is appended to the base as it is: "/app/" plus "login.jsp" gives "/app/login.jsp".
     */
    public String getPage(String name) {
        return new StringBuffer(String.valueOf(getWebBase())).append(name).toString();
    }

    /**
     * Adds a single query parameter, for example "/app/login.jsp?lang=en".
     */
    public String getPage(String name, String parName, String value) {
        return new StringBuffer(String.valueOf(getPage(name)))
                        .append('?').append(parName).append('=').append(value).toString();
    }

    protected Object getSessionId(Object pageContext) {
       return ((PageContext)pageContext).getSession().getId();
    }

    public boolean authenticate(Object pageContext) {
        try {
            PageContext pc = (PageContext)pageContext;
			      StatefulServer server = getStatefulServer(getSessionId(pageContext));

            // An authenticated session returns true at once and leaves the response untouched.
            if ( server != null && server.getAccessControl() != null) {
               return true;
            }
                        
            // Each redirect setting falls back to a default: the bundled redirect JSP, the
            // configured home page, and the "top" target.
            String redirectPage = (String)getProperty(RedirectPage, DefaultRedirectPage);
            String redirectToPage = (String)getProperty(RedirectToPage, getHomePage());
            String redirectToTarget = (String)getProperty(RedirectToTarget,"top");

            // Buffered output is discarded so the forward can replace this page's content.
            pc.getOut().clear();
            // The final destination is passed under the request attribute "redirectPage" and the
            // frame target under "Target" for the redirect JSP to read.
            pc.setAttribute("redirectPage", redirectToPage, PageContext.REQUEST_SCOPE);
												    pc.setAttribute("Target", redirectToTarget, PageContext.REQUEST_SCOPE);
            pc.forward(redirectPage);
            // false tells the calling page not to go on rendering after the forward.
            return false;
                                                                                                                                                                                                                                                                                                                
        } catch(Exception e) {
            // Any failure, such as a non-PageContext argument or a failed forward, is printed and
            // reported as not authenticated.
            e.printStackTrace();
        }
        return false;
    }    

}
