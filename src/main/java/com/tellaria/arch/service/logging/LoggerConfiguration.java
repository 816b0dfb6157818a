/*
 * Marks the configuration type whose config info LoggerHelper casts to LoggingInfo to build a
 * logger tree.
 */
package com.tellaria.arch.service.logging;

import com.tellaria.arch.config.Configuration;

public interface LoggerConfiguration extends Configuration {
}
