/*
 * Declares the application-level environment contract on top of Environment: logging, messages,
 * licensing, preferences, exception handling, service locators, locale handling and notifications,
 * plus stateful and stateless servers. Environments form a tree. Each one can hold child module
 * environments looked up by name and point to a parent, and the root is reachable from any node.
 * Most service accessors declare ResourceException, so a failure to obtain a service reaches the
 * caller.
 */
package com.tellaria.arch.env;

import com.tellaria.arch.env.service.LicenseService;
import com.tellaria.arch.env.service.LocalService;
import com.tellaria.arch.env.service.NotificationService;
import com.tellaria.arch.env.service.PreferenceService;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.server.StatelessServer;
import com.tellaria.arch.service.ServiceLocator;
import com.tellaria.arch.service.authenticate.Authenticator;
import com.tellaria.arch.service.encrypt.Encryptor;
import com.tellaria.arch.service.exception.ExceptionHandler;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.msg.MessageFactory;
import com.tellaria.arch.service.print.Printer;

import java.util.Map;

public interface ApplicationEnvironment extends Environment {

    public Logger getLogger() throws ResourceException;

    public MessageFactory getMessageFactory() throws ResourceException;
    /**
     * Variant that takes a Local, so messages can be resolved for a locale other than the
     * environment's current one.
     */
    public MessageFactory getMessageFactory (Local lc) throws ResourceException;

    public LicenseService getLicenseService() throws ResourceException;

    public PreferenceService getPreferenceService() throws ResourceException;

    public ExceptionHandler getExceptionHandler() throws ResourceException;

    public ServiceLocator getServiceLocator(String moduleSetKey) throws ResourceException;
    /**
     * Raw Map of all service locators. The key and value types are not fixed by this contract.
     */
    public Map getServiceLocators () throws ResourceException;

  //Server Services
    public StatefulServer getStatefulServer (Object sessionId, boolean create)
        throws ResourceException;
    /**
     * In the implementation shown, this delegates with create set to false.
     */
    public StatefulServer getStatefulServer (Object sessionId)
        throws ResourceException;
    public StatelessServer getStatelessServer () throws ResourceException;

  //Module Services
    public ApplicationEnvironment getModule (String envName) throws ResourceException;
    /**
     * Child module environments of this node; their parent is this environment.
     */
    public ApplicationEnvironment[] getModules ()  throws ResourceException;


  //Environmental Information
    public String getTmpDir();
    public String getServerClassName (String name);
    public Map getServers ();


    public ApplicationEnvironment getParentEnvironment();
    /**
     * Top of the parent chain; for an environment with no parent this is expected to be itself.
     */
    public ApplicationEnvironment getRootEnvironment();

    public void setParentEnvironment (ApplicationEnvironment parentEnv);

    public String getName();
    public Encryptor getEncrypter();
    public Printer getPrinter(Object key);
    public Authenticator getAuthenticator();

    public LocalService  getLocalService();
    public Local         getDefaultLocal();
    public Local         getLocal();
    public Local         getLocal(String localName);
    public void          setLocal(String localName);
    public void          setLocal(Local local);

    NotificationService getNotificationService() throws ResourceException;

  //Constants defining Properties' keys
    public static final String Key_EnvAppHome        = "env.app.home";
    public static final String Key_EnvLogHome        = "env.app.log.home";
    public static final String Key_EnvLocaleHome     = "env.app.locale.home";

}
