/*
 * Keeps the application name, version and license type in mutable protected fields behind plain
 * getters and setters, leaving the job and info queries of License to subclasses.
 */
package com.tellaria.arch.service.license;

public abstract class AbstractLicense implements License {

	protected String appName;
	protected String appVersion;
	protected String licenseType;

	public String getAppName() {
		return appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setAppName(String value) {
		appName = value;
	}

	public void setAppVersion(String value) {
		appVersion = value;
	}

	public void setLicenseType(String value) {
		licenseType = value;
	}
}
