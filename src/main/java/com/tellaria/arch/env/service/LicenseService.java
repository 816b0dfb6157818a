/*
 * Service contract that exposes the License object the service holds.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.service.license.License;

public interface LicenseService extends Service {
		
	public License getLicense();
  
}
