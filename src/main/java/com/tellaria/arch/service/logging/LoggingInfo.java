/*
 * Describes logging configuration as a root subsystem entry, which LoggerHelper casts to its
 * concrete type and turns into a logger tree.
 */
package com.tellaria.arch.service.logging;

import com.tellaria.arch.config.ConfigInfo;

public interface LoggingInfo extends ConfigInfo {

    public static final String Key_EnvLogHome = "env.app.log.home";
    public final static String WarningMessage = "WarningMessage";
    public final static String ErrorMessage = "ErrorMessage";

    public SubsystemInfo getSubsystemInfo();

    public interface SubsystemInfo {
    }
}
