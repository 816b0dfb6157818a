package com.tellaria.arch.service.msg;

import com.tellaria.arch.config.Configuration;

/**
 * Message Configuration has the configuration information for the
 * MessageFactory.
 */
public interface MessageConfiguration extends Configuration {
}
