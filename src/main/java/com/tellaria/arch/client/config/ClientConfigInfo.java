/*
 * Adds no members; it only names a client-side subtype of ApplicationConfigInfo.
 */
package com.tellaria.arch.client.config;

import com.tellaria.arch.config.ApplicationConfigInfo;

public interface ClientConfigInfo extends ApplicationConfigInfo {
}
