/*
 * Read access to the JSP client's web base, theme, home page and records-per-page settings.
 */
package com.tellaria.arch.client.jsp.config;

import com.tellaria.arch.client.config.ClientConfigInfo;

public interface JSPClientConfigInfo extends ClientConfigInfo {

    public String getBase();
    public String getTheme();
    public String getHomePage();
    public int    getRecordsPerPage();

}
