package com.tellaria.arch.service.exception;

import com.tellaria.arch.config.ConfigInfo;

import java.util.Map;
import java.util.Set;

/**
 * <p>ExceptionInfo is an interface to provide access to the parsed data in the xml.</p>
 *
 * @see DefaultExceptionHandler
 * @see DefaultConfigInfo
 */
public interface ExceptionInfo extends ConfigInfo {

    public Map getExceptionInfo();
    /**
     * A null result makes DefaultExceptionHandler log the cause and throw
     * ERRORID_NOEXCEPTION_CLASSNAME.
     */
    public String getExceptionClassName(Object exceptionCode);
    public String getMessageId(Object exceptionCode);
    public Set getExceptionCodes();

}
