/*
 * Preference configuration that reuses DefaultConfiguration's loading unchanged and only adds the
 * PreferenceConfiguration type.
 */
package com.tellaria.arch.config;

import com.tellaria.arch.service.pref.PreferenceConfiguration;

public class DefaultPreferenceConfiguration
             extends DefaultConfiguration
          implements PreferenceConfiguration {

    public DefaultPreferenceConfiguration() {
        super();
    }

}
