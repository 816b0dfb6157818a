/*
 * Service contract for preferences that declares nothing beyond Service.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.env.Service;

public interface PreferenceService extends Service {

}
