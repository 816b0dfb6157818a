/*
 * Marks preference settings as a Configuration type and adds no methods.
 */
package com.tellaria.arch.service.pref;

import com.tellaria.arch.config.Configuration;

public interface PreferenceConfiguration extends Configuration
{
}
