/*
 * Creates Page objects whose four parts are located by absolute path, by service-relative name, or
 * by explicit sources.
 */
package com.tellaria.arch.client.jsp.factory;

import com.tellaria.arch.client.jsp.Page;

public interface PageFactory {

    public Page createAbsolutePage(String relativeLocation, String service);
    public Page createRelativePage(String relativeLocation, String service);
    public Page createPage(String addComponent, 
				                String headerComponent, 
				                String browserComponent, 
				                String bodyComponent);
}
