/*
 * The same four JSP client settings, exposed at the configuration level.
 */
package com.tellaria.arch.client.jsp.config;

import com.tellaria.arch.client.config.ClientConfiguration;

public interface JSPClientConfiguration extends ClientConfiguration {

    public String getBase();
    public String getTheme();
    public String getHomePage();
    public int    getRecordsPerPage();
    
}
