/*
 * Config info giving the license model, with local and remote as named values, and a server
 * location.
 */
package com.tellaria.arch.service.license;

import com.tellaria.arch.config.ConfigInfo;

public interface LicenseInfo extends ConfigInfo {

	public static final String LocalModel  = "local";
	public static final String RemoteModel = "remote";

	public String getLicenseModel();

	public String getServerLocation();
}
