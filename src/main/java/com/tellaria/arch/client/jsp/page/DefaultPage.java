/*
 * Base page object that, when constructed, binds to the shared JSP client environment singleton
 * and takes that environment's logger, so subclasses can use both fields right away.
 */
package com.tellaria.arch.client.jsp.page;

import com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment;
import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.logging.Logger;

public class DefaultPage {

  static
  public final String LogSourceClass = DefaultPage.class.getName();

  protected JSPClientEnvironment             environment;
  protected Logger                           logger;

  public DefaultPage() throws ResourceException {

      initializeFrameworkPage();
  }

  /**
   * Runs from the constructor before any subclass field initializers, and a ResourceException here
   * aborts construction of the page.
   */
  protected void initializeFrameworkPage() throws ResourceException {

      environment  = (JSPClientEnvironment) DefaultJSPClientEnvironment.getSingleton();
      logger       = environment.getLogger();
  }
}
