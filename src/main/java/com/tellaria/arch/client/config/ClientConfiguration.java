/*
 * Adds no members; it only names a client-side subtype of ApplicationConfiguration.
 */
package com.tellaria.arch.client.config;

import com.tellaria.arch.config.ApplicationConfiguration;

public interface ClientConfiguration extends ApplicationConfiguration  {

}
