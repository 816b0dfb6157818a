package com.tellaria.arch.service.exception;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.msg.MessageFactory;

/**
 * Every convenience overload here funnels into the full logException and getException forms
 * declared in ExceptionHandler, so a subclass must supply those two plus getExceptionInfo.
 * Overloads without a logger argument use the logger field, so they log nothing until setLogger
 * has been given a non-null logger.
 */
public abstract class AbstractExceptionHandler implements ExceptionHandler {

    /**
     * Default target for overloads that take no logger argument; null means those calls write no
     * log entry.
     */
    protected Logger           logger        = null;
    /**
     * Nothing in this class sets it; DefaultExceptionHandler binds it in setMessageFactory.
     */
    protected MessageFactory   mFactory      = null;
    /**
     * Stays null until initialize runs, and the exception lookups read it.
     */
    protected ExceptionInfo    exceptionInfo = null;


    /* initialization methods */

    /**
     * Initializes the ExceptionHandler with exception configuration
     *
     * @param exceptionConfig specified Configuration instance
     *
     * @throws ResourceException
     *         If methods are unable to identify configuration resource.
     */
    public void initialize(Configuration exceptionConfig) throws ResourceException {
        // Must run before any getException call, or the lookup of the wrapper class name has no
        // ExceptionInfo to read.
        exceptionInfo = getExceptionInfo(exceptionConfig);
    }

    /**
     * Parses Configuration and returns ExceptionInfo object.
     *
     * @param config specified Configuration instance
     * @return exceptionInfo as ExceptionInfo instance
     *
     * @throws ResourceException
     *         If methods are unable to identify configuration resource.
     */
    protected abstract ExceptionInfo getExceptionInfo(Configuration config) throws ResourceException;

    /**
     * Sets Logger instance
     *
     * @param logger specified Logger instance.
     */
    public void setLogger(Logger logger) {
        // Stores the logger as given; DefaultExceptionHandler overrides this to log under a child
        // logger instead.
        this.logger = logger;
    }


    /* Log Methods */

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public void logException(Throwable cause) throws RuntimeException {
        // No message id and no loggerInfo, so the entry carries only the cause, and the logger
        // field decides whether anything is written.
        logException(cause, null, null, logger, null);
    }

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @throws  RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public void logException(Throwable cause, String messageId) throws RuntimeException {
        logException(cause, messageId, null, logger, null);
    }

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public void logException(Throwable cause, String messageId, String[] msgParams) throws RuntimeException {
        // msgParams are passed through unchanged; DefaultExceptionHandler treats a null array as
        // no parameters.
        logException(cause, messageId, msgParams, logger, null);
    }

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param logger a Logger instance.
     * @param loggerInfo an Object which is additional information to log an Exception.
     * @throws RuntimeException If can't find Logger instance.
     * Note: null logger implies that Exception will not be logged.
     */
    public void logException(Throwable cause, Logger logger, Object loggerInfo) throws RuntimeException {
        // The logger argument replaces the field for this call only; passing null skips logging
        // even when a field logger is set.
        logException(cause, null, null, logger, loggerInfo);
    }

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @param logger a Logger instance.
     * @param loggerInfo an Object which is additional information to log an Exception.
     * @throws RuntimeException If can't find Logger instance.
     * Note: null logger implies that Exception will not be logged.
     */
    public void logException(Throwable cause, String messageId, Logger logger, Object loggerInfo) throws RuntimeException {
        logException(cause, messageId, null, logger, loggerInfo);
    }


    /* Get Methods */

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId) throws RuntimeException, ClassNotFoundException {
        // All getException overloads end in the six-argument form, with absent arguments passed as
        // null and the logger field used as logger.
        return getException(exceptionId, null, null, null, logger, null);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
     * @param messageId a Key of a specified Message.
     * @return Wrapped Exception instance
     *
     * @throws  RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, String messageId)
    throws RuntimeException, ClassNotFoundException
    {
        // No cause is attached; in DefaultExceptionHandler a null or blank messageId falls back to
        // the message configured for exceptionId.
        return getException(exceptionId, null, messageId, null, logger, null);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, String messageId, String[] msgParams)
    throws RuntimeException, ClassNotFoundException
    {
        return getException(exceptionId, null, messageId, msgParams, logger, null);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param cause a causing Exception.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, Throwable cause)
    throws RuntimeException, ClassNotFoundException
    {
        // With no messageId, the message configured for exceptionId applies.
        return getException(exceptionId, cause, null, null, logger, null);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, Throwable cause, String messageId)
    throws RuntimeException, ClassNotFoundException
    {
        return getException(exceptionId, cause, messageId, null, logger, null);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, Throwable cause, String messageId, String[] msgParams)
    throws RuntimeException, ClassNotFoundException
    {
        return getException(exceptionId, cause, messageId, msgParams, logger, null);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param messageId a Key of a specified Message.
     * @param logger a Logger instance.
     * @param loggerInfo an Object which is additional information to log an Exception.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException
     *         If can't find Logger instance.
     * Note: null logger implies that Exception will not be logged.
     *
     */
    public WrapperException getException(Object exceptionId, String messageId, Logger logger, Object loggerInfo)
    throws RuntimeException, ClassNotFoundException
    {
        // The logger argument replaces the field for this call; null suppresses logging.
        return getException(exceptionId, null, messageId, null, logger, loggerInfo);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     * @param logger a Logger instance.
     * @param loggerInfo an Object which is additional information to log an Exception.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException
     *         If can't find Logger instance.
     * Note: null logger implies that Exception will not be logged.
     */
    public WrapperException getException(Object exceptionId, String messageId, String[] msgParams, Logger logger, Object loggerInfo)
    throws RuntimeException, ClassNotFoundException
    {
        return getException(exceptionId, null, messageId, msgParams, logger, loggerInfo);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param cause a causing Exception.
     * @param logger a Logger instance.
     * @param loggerInfo an Object which is additional information to log an Exception.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException
     *         If can't find Logger instance.
     * Note: null logger implies that Exception will not be logged.
     */
    public WrapperException getException(Object exceptionId, Throwable cause, Logger logger, Object loggerInfo)
    throws RuntimeException, ClassNotFoundException
    {
        // loggerInfo is passed through untouched; DefaultExceptionHandler needs it to be null or a
        // String array of at least two entries.
        return getException(exceptionId, cause, null, null, logger, loggerInfo);
    }

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @param logger a Logger instance.
     * @param loggerInfo an Object which is additional information to log an Exception.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException
     *         If can't find Logger instance.
     * Note: null logger implies that Exception will not be logged.
     */
    public WrapperException getException(Object exceptionId, Throwable cause, String messageId, Logger logger, Object loggerInfo)
    throws RuntimeException, ClassNotFoundException
    {
        return getException(exceptionId, cause, messageId, null, logger, loggerInfo);
    }


}
