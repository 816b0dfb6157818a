/*
 * Preference service whose initialize ignores its configuration and holds no state.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;

public class DefaultPreferenceService implements PreferenceService {

	public void initialize(Configuration config) throws ResourceException {
	}
}
