/*
 * Marker type for license details info; adds nothing to ConfigInfo.
 */
package com.tellaria.arch.service.license;

import com.tellaria.arch.config.ConfigInfo;

public interface LicenseDetailsConfigInfo extends ConfigInfo {
}
