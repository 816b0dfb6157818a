package com.tellaria.arch.service.exception;

import com.tellaria.arch.config.Configuration;

/**
 * <p>The class ExceptionHandlerConfiguration is an interface, which extends
 * com.tellaria.arch.config.Configuration and marks the configuration
 * of the exception handler.</p>
 *
 */
public interface ExceptionHandlerConfiguration extends Configuration {


}
