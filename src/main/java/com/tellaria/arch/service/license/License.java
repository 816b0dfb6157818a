/*
 * Declares the license service contract: whether a job is allowed, with or without a context, and
 * lookup of license info by name, plus the XML tag names and the mode constants that the license
 * code shares.
 */
package com.tellaria.arch.service.license;

import com.tellaria.arch.env.Service;

public interface License extends Service {

	public static final String LicenseTag = "license";
	public static final String AppNameTag = "app-name";
	public static final String AppVersionTag = "app-version";
	public static final String TypeTag = "type";
	public static final String TimerTag = "timer";
	public static final String StartTimeTag = "start-time";
	public static final String EndTimeTag = "end-time";
	public static final String LastAccesssTag = "last-acess";
	public static final String ModuleTag = "module";
	public static final String NameTag = "name";
	public static final String FeatureTag = "feature";
	public static final String ValueTag = "value";
	public static final String CopyTag = "copy";

	// key bytes used by LicenseHelper.prepareContentX
	public static final byte codes[] = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * prepareContent encodes only for EncryptMode; DecryptMode and any other value take the
	 * decoding branch.
	 */
	public static final byte EncryptMode = +1;
	public static final byte DecryptMode =  -1;

	public boolean isJobAllowed(Object jobName);
	public boolean isJobAllowed(Object jobName, Object context);

	public Object getLicenseInfo(Object name);
}
