/*
 * Marker type for license configuration; adds no members to Configuration.
 */
package com.tellaria.arch.service.license;

import com.tellaria.arch.config.Configuration;

public interface LicenseConfiguration extends Configuration {

}
