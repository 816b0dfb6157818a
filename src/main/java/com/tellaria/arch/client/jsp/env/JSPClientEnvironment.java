/*
 * The client environment as seen by JSP pages: configuration values, derived web paths, the two
 * factories, and builders for home page and page URLs.
 */
package com.tellaria.arch.client.jsp.env;

import com.tellaria.arch.client.env.ClientEnvironment;
import com.tellaria.arch.client.jsp.factory.ComponentFactory;
import com.tellaria.arch.client.jsp.factory.PageFactory;

public interface JSPClientEnvironment extends ClientEnvironment {

    public String  getWebBase();
    public String  getImageBase();
    public String  getComponentBase(String component);
    public String  getHomePage();
    public String  getTheme();
    public int     getRecordsPerPage();

    public ComponentFactory getComponentFactory();
    public PageFactory      getPageFactory();

    /**
     * The getHomePage overloads add module, service, component and feel parameters in that fixed
     * order.
     */
    public String getHomePage(String module);
    public String getHomePage(String module, String service);
    public String getHomePage(String module, String service, String comp);
    public String getHomePage(String module, String service, String comp, String feel);

    public String getPage(String name);
    public String getPage(String name, String parName, String value);

}
