/*
 * Holds one process-wide license, built from license XML data and answering job checks from the
 * parsed feature map. getLicense and createSingleton return the existing instance once one exists.
 * The first creation stores data and resource type, then initialize parses them through
 * DefaultLicenseDetailsConfigInfo and prints the name, version and type to standard output.
 */
package com.tellaria.arch.service.license;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.resource.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LicenseImpl extends AbstractLicense {

	HashMap jobs = new HashMap(10);
	HashMap info = new HashMap(20);
	List context = new ArrayList(10);

	byte resourceType;
	Object data;
        DefaultLicenseDetailsConfigInfo defaultLDCInfo;
	
	private static LicenseImpl license = null;

	static Class licenseImplClass;
        
	public static License getLicense(Object data, byte resourceType)
										throws ResourceException {

		// Returns an existing instance without locking; otherwise creation runs while holding the
		// monitor of the class object.
		if (license != null) return license;

		Class c = licenseImplClass;
		if (c == null) {
			try {
				c = Class.forName("com.tellaria.arch.service.license.LicenseImpl");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError (e.getMessage());
			}
			licenseImplClass = c;
		}

		synchronized(c) {

			return createSingleton(data, resourceType);
		}
	}

	protected static License createSingleton(Object data, byte resourceType)
										throws ResourceException {

		if (license != null) return license;

		license = new LicenseImpl(data, resourceType);
		license.initialize();
		return license;
	}

	protected LicenseImpl() {
            
        }
	
	protected LicenseImpl(Object data, byte resourceType) {

		this.data = data;
                this.resourceType = resourceType;
	}

	protected void initialize()
		                  throws ResourceException {

		try {
                                defaultLDCInfo = new DefaultLicenseDetailsConfigInfo();
            			defaultLDCInfo.initialize(data, resourceType);
                                System.out.println(defaultLDCInfo.licenseDetailsInfo);

		} catch (ConfigurationException ce) {

			throw new ResourceException(ce);
		}
	}

	public void initialize(Configuration config)
		throws ResourceException {


	}

	public boolean isJobAllowed(Object jobName) {


                // True only when the parsed features contain jobName as a key; relies on
                // initialize() having set defaultLDCInfo.
                return defaultLDCInfo.licenseDetailsInfo.features.containsKey(jobName);
	}

	public boolean isJobAllowed(Object jobName, Object context) {


                // The context argument is not consulted, so the answer matches the one-argument
                // form.
                return defaultLDCInfo.licenseDetailsInfo.features.containsKey(jobName);
	}

	public Object getLicenseInfo(Object name) {

		// Returns the value attribute stored for that feature name, or null when no such feature
		// was parsed.
		return defaultLDCInfo.licenseDetailsInfo.features.get(name);
	}
}
