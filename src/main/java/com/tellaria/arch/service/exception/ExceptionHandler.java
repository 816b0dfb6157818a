package com.tellaria.arch.service.exception;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.service.logging.Logger;

/**
 * ExceptionHandler service contains necessary methods
 * related to exception handling.
 */
public interface ExceptionHandler extends Service {

    /* Error Id constants */

    public static final String ERRORID_NULL_CAUSE = "ERRORID_NULL_CAUSE";

    /**
     * Each error id string equals its constant name. DefaultExceptionHandler throws
     * RuntimeException with the same literals as messages, so a caught message can be compared
     * against these constants.
     */
    public static final String ERRORID_INVALID_LOGGER = "ERRORID_INVALID_LOGGER";

    /**
     * Thrown when the class configured for an id does not implement WrapperException.
     */
    public static final String ERRORID_NONWRAPPER_EXCEPTION = "ERRORID_NONWRAPPER_EXCEPTION";

    /**
     * Thrown when no class name is configured for the given id; the cause is logged first.
     */
    public static final String ERRORID_NOEXCEPTION_CLASSNAME = "ERRORID_NOEXCEPTION_CLASSNAME";

    /**
     * Thrown when the reflective constructor call fails, with that failure attached as cause.
     */
    public static final String ERRORID_INSTANTIATION_EXCEPTION = "ERRORID_INSTANTIATION_EXCEPTION";

    /**
     * Thrown when the configured class lacks the public constructor matching one of the type
     * arrays below.
     */
    public static final String ERRORID_MANDATORY_CONSTRUCTOR_NOTFOUND = "ERRORID_MANDATORY_CONSTRUCTOR_NOTFOUND";

    /**
     * Thrown when reflection denies access to that constructor with a SecurityException.
     */
    public static final String ERRORID_CANNOT_ACCESS_MANDATORY_CONSTRUCTOR = "ERRORID_CANNOT_ACCESS_MANDATORY_CONSTRUCTOR";

    /**
     * Constructor parameter types for the WrapperException Constructor which
     * takes Message Object and Cause of Exception.
     **/

    public static final Class[] WrapperExceptionConstructorOneParamTypes = initOneParamTypes();

    /**
     * Constructor parameter types for the WrapperException Constructor which
     * takes Message String and Cause of Exception.
     **/

    public static final Class[] WrapperExceptionConstructorTwoParamTypes = initTwoParamTypes();


    /* Initialize */

    static Class[] initOneParamTypes() {
        // Builds {Message, Throwable}, the constructor used when a Message is available. It runs
        // while the interface initializes, triggered by the first read of these arrays, so a
        // missing Message class surfaces there as NoClassDefFoundError.
        Class[] types = new Class[2];
        Class messageClass = null;
        try {
            // A lookup failure is rethrown as an Error because a static initializer cannot throw a
            // checked exception.
            messageClass = Class.forName("com.tellaria.arch.service.msg.Message");
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        // getConstructor matches parameter types by position, so Message must come first and the
        // cause second, as in newInstance(message, cause).
        types[0] = messageClass;

        Class throwableClass = null;
        try {
            throwableClass = Class.forName("java.lang.Throwable");
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        types[1] = throwableClass;
        return types;
    }

    /**
     * Builds {String, Throwable}, the constructor used when no Message is available, called with
     * the cause's own message or with two nulls. Any lookup made without a bound MessageFactory
     * selects this one, so configured wrapper classes need it.
     */
    static Class[] initTwoParamTypes() {
        Class[] types = new Class[2];

        Class stringClass = null;
        try {
            stringClass = Class.forName("java.lang.String");
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        // String first, matching the argument order newInstance(text, cause) uses.
        types[0] = stringClass;

        Class throwableClass = null;
        try {
            throwableClass = Class.forName("java.lang.Throwable");
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        types[1] = throwableClass;
        return types;
    }


    /* methods */

    /**
     * Sets Logger instance
     *
     * @param logger specified Logger instance.
     */
    public void setLogger(Logger logger);


    /**
     * Sets MessageFactory instance
     *
     * @param mFactory specified MessageFactory instance.
     */
    public void setMessageFactory(Object mFactory);

    /* Get Methods */

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId) throws RuntimeException, ClassNotFoundException;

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
    public WrapperException getException(Object exceptionId, String messageId) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, String messageId, String[] msgParams) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
     * @param cause a causing Exception.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, Throwable cause) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, Throwable cause, String messageId) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public WrapperException getException(Object exceptionId, Throwable cause, String messageId, String[] msgParams) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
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
    public WrapperException getException(Object exceptionId, String messageId, Logger logger, Object loggerInfo) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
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
    public WrapperException getException(Object exceptionId, String messageId, String[] msgParams, Logger logger, Object loggerInfo) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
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
    public WrapperException getException(Object exceptionId, Throwable cause, Logger logger, Object loggerInfo) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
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
    public WrapperException getException(Object exceptionId, Throwable cause, String messageId, Logger logger, Object loggerInfo) throws RuntimeException, ClassNotFoundException;

    /**
     * Returns Wrapper Exception.
     *
     * @param exceptionId - identification of an Exception message.
     * @param cause a causing Exception.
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
    public WrapperException getException(Object exceptionId, Throwable cause, String messageId, String[] msgParams, Logger logger, Object loggerInfo) throws RuntimeException, ClassNotFoundException;

    /* LOG */

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public void logException(Throwable cause) throws RuntimeException;

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public void logException(Throwable cause, String messageId) throws RuntimeException;

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public void logException(Throwable cause, String messageId, String[] msgParams) throws RuntimeException;

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param logger a Logger instance.
     * @param loggerInfo an Object which is additional information to log an Exception.
     * @throws RuntimeException If can't find Logger instance.
     * Note: null logger implies that Exception will not be logged.
     */
    public void logException(Throwable cause, Logger logger, Object loggerInfo) throws RuntimeException;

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
    public void logException(Throwable cause, String messageId, Logger logger, Object loggerInfo) throws RuntimeException;

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     * @param logger a Logger instance.
     * @param loggerInfo an Object which is additional information to log an Exception.
     * @throws RuntimeException If can't find Logger instance.
     * Note: null logger implies that Exception will not be logged.
     */
    public void logException(Throwable cause, String messageId, String[] msgParams, Logger logger, Object loggerInfo) throws RuntimeException;


}
