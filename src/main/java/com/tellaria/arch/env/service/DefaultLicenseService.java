/*
 * Builds the License during initialize from a key file read next to this class's code location. A
 * "remote" license model is refused before any file is read. Every failure, including I/O errors
 * and that refusal, reaches the caller as a ResourceException. getLicense returns null until
 * initialize succeeds.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.license.License;
import com.tellaria.arch.service.license.LicenseException;
import com.tellaria.arch.service.license.LicenseImpl;
import com.tellaria.arch.service.license.LicenseInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.security.ProtectionDomain;

public class DefaultLicenseService implements LicenseService {

	protected License license = null;
	static final String LicenseModelNotSupported = "Remote Licensing not supported ";

	static final String LicenseFile = "license.key";

	public void initialize(Configuration config) throws ResourceException {
		try {
			LicenseInfo info = (LicenseInfo) config.getConfigInfo();
			Object data = null;
			// The check ignores case, so "Remote" and "REMOTE" are refused as well.
			if ("remote".equalsIgnoreCase(info.getLicenseModel()))
				throw new LicenseException(LicenseModelNotSupported);
			try {
				data = getLocalLicenseData();
			} catch (IOException e) {
				throw new LicenseException(e);
			}
			this.license = LicenseImpl.getLicense(data, (byte) 2);
		} catch (Exception e) {
			throw new ResourceException(e);
		}

	}

	protected Object getLocalLicenseData() throws IOException {

		ProtectionDomain pd = this.getClass().getProtectionDomain();
		URL url = pd.getCodeSource().getLocation();

		// The file name is added straight onto the location path with no separator. For a
		// directory location such as /app/classes/, the file opened is /app/classes/license.key.
		String path = url.getPath();

		FileInputStream fis = new FileInputStream(new StringBuffer(path)
				.append(LicenseFile).toString());

		try {
			byte[] content = new byte[fis.available()];
			fis.read(content);
			String data = new String(content);
			return data;
		} finally {
			fis.close();
		}
	}

	public License getLicense() {
		return license;
	}

}
