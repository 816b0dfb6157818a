/*
 * Builds Page objects with four elements named Add, Header, Browser and Body, each pointing at a
 * JSP source. The absolute variant prefixes the environment's web base and a location, the
 * relative variant uses only the service name, and createPage stores the sources it is given. Each
 * element's name matches the suffix used in its generated file name.
 */
package com.tellaria.arch.client.jsp.factory;

import com.tellaria.arch.client.jsp.Page;
import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.client.jsp.util.JSPConstants;

public class PageFactoryImpl implements PageFactory, JSPConstants {

    private static final String JSPExtension = ".jsp";
    protected JSPClientEnvironment env;
    
    public PageFactoryImpl(JSPClientEnvironment env) {
        this.env = env;
    }    
    
    public Page createAbsolutePage(String relativeLocation, String service) {
        // No separator is placed between the service and the part suffix: base "/app/", location
        // "jsp/page/orders" and service "Orders" give "/app/jsp/page/orders/Orders", so the Add
        // source becomes "/app/jsp/page/orders/OrdersAdd.jsp".
        String servicePath = new StringBuffer()
                                .append(env.getWebBase() )
                                .append(relativeLocation)
                                .append('/').append(    service    ).toString();
        // Every Page gets fresh Element objects, so callers may change one page without affecting
        // another.
        Page currentPage = new Page();
        currentPage.add = new Page.Element();
        currentPage.add.name = "Add";
        currentPage.add.source = new StringBuffer(servicePath)
                                .append("Add").append(JSPExtension).toString();

        currentPage.header = new Page.Element();
        currentPage.header.name = "Header";
        currentPage.header.source = new StringBuffer(servicePath)
                                .append("Header").append(JSPExtension).toString();

        currentPage.browser =new  Page.Element();
        currentPage.browser.name = "Browser";
        currentPage.browser.source = new StringBuffer(servicePath)
                                .append("Browser").append(JSPExtension).toString();

        currentPage.body =new  Page.Element();
        currentPage.body.name = "Body";
        currentPage.body.source = new StringBuffer(servicePath)
                                .append("Body").append(JSPExtension).toString();

        return currentPage;
    }
    
    public Page createRelativePage(String relativeLocation, String service) {
        // Sources are just the service plus a suffix, for example "OrdersHeader.jsp";
        // String.valueOf makes a null service produce "nullHeader.jsp".
        String servicePath = service;
        Page currentPage = new Page();
        currentPage.add = new Page.Element();
        currentPage.add.name = "Add";
        currentPage.add.source = new StringBuffer(String.valueOf(servicePath)).append("Add").append(JSPExtension).toString();

        currentPage.header = new Page.Element();
        currentPage.header.name = "Header";
        currentPage.header.source = new StringBuffer(String.valueOf(servicePath)).append("Header").append(JSPExtension).toString();

        currentPage.browser = new Page.Element();
        currentPage.browser.name = "Browser";
        currentPage.browser.source = new StringBuffer(String.valueOf(servicePath)).append("Browser").append(JSPExtension).toString();

        currentPage.body = new Page.Element();
        currentPage.body.name = "Body";
        currentPage.body.source = new StringBuffer(String.valueOf(servicePath)).append("Body").append(JSPExtension).toString();
        
        return currentPage;
    }
    
    /**
     * Sources are stored as given, null included; only the element names are fixed.
     */
    public Page createPage(String addComponent, String headerComponent, String browserComponent, String bodyComponent) {
        Page currentPage = new Page();
        currentPage.add = new Page.Element();
        currentPage.add.name = "Add";
        currentPage.add.source = addComponent;

        currentPage.header = new Page.Element();
        currentPage.header.name = "Header";
        currentPage.header.source = headerComponent;

        currentPage.browser = new Page.Element();
        currentPage.browser.name = "Browser";
        currentPage.browser.source = browserComponent;

        currentPage.body = new Page.Element();
        currentPage.body.name = "Body";
        currentPage.body.source = bodyComponent;

        return currentPage;
    }
}
