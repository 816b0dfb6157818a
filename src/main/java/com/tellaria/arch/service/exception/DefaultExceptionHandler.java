package com.tellaria.arch.service.exception;

import com.tellaria.arch.config.ApplicationConfiguration;
import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.msg.Message;
import com.tellaria.arch.service.msg.MessageFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;

/**
 * Resolves exception ids to configured WrapperException classes, builds them by reflection, and
 * logs under a child logger named by getExceptionSubSystemName.
 */
public class DefaultExceptionHandler extends AbstractExceptionHandler {


    /**
     * Logger SubSystem name.
     */
    private static final String ExceptionSubSystem = "com.tellaria.exception";

    /**
     * Shared by all instances and filled on the first getException call; every assignment stores
     * the same Class.
     */
    static Class wrapperExceptionClass = null;

    /* Constructors */

    public DefaultExceptionHandler() {
        /* internal */
    }


    /* initialize methods */

    /**
     * Parses Configuration and returns ExceptionInfo object.
     *
     * @param config specified Configuration instance
     *
     * @return exceptionInfo as ExceptionInfo instance
     *
     * @throws ResourceException If methods are unable to identify configuration resource.
     */
    protected ExceptionInfo getExceptionInfo(Configuration config) throws ResourceException {
        ExceptionHandlerConfiguration exceptionConfig = null;

        // an ApplicationConfiguration carries the exception handler configuration
        if (config instanceof ApplicationConfiguration) {
            Object obj =  ((ApplicationConfiguration)config).getExceptionHandlerConfig();
            exceptionConfig = (ExceptionHandlerConfiguration)obj;
        } else {
            // Any other Configuration must itself be an ExceptionHandlerConfiguration, or this
            // cast throws ClassCastException.
            exceptionConfig = (ExceptionHandlerConfiguration) config;
        }
        // The config info must be an ExceptionInfo; a null handler configuration from an
        // ApplicationConfiguration throws NullPointerException here.
        return (ExceptionInfo) exceptionConfig.getConfigInfo();
    }


    /* Log Methods */

    /**
     * Sets Logger instance
     *
     * @param logger specified Logger instance.
     */
    public void setLogger(Logger logger) {
        // Null clears the field, so later overloads that rely on it log nothing.
        if (logger == null) {
            this.logger = null;
            return;
        }
        // Logs under a child named by getExceptionSubSystemName, and falls back to the given
        // logger when no child is returned.
        this.logger = logger.getChild(getExceptionSubSystemName());
        if (this.logger == null) {
            this.logger = logger;
        }
    }

    /**
     * Returns Exception SubSystem name.
     * Derived class should override this method for returning its Exception SubSystem name.
     */
    protected String getExceptionSubSystemName() {
        return ExceptionSubSystem;
    }

    /**
     * bind MessageFactory
     * @param mFactory a MessageFactory instance
     */
    public void setMessageFactory(Object mFactory) {
        // Typed Object by the interface; anything that is not a MessageFactory throws
        // ClassCastException.
        this.mFactory = (MessageFactory) mFactory;
    }

    /**
     * Logs Exception with SEVERE level through the given Logger.
     *
     * @param cause a causing Exception.
     * @param message a String message.
     * @param logger an Object an instance of Logger.
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    protected void logpException(Throwable cause, String message, Logger logger, Object loggerInfo) throws RuntimeException {
        if (logger == null) {
            return;
        }
        // loggerInfo must be null or a String array holding class name then method name; any other
        // type or a shorter array throws here.
        String[] logInfo = (String[]) loggerInfo;
        if (logInfo == null) {
            logger.logp(Level.SEVERE, "<unknown>", "<unknown>()", format(message, cause));
        } else {
            logger.logp(Level.SEVERE, logInfo[0], logInfo[1], format(message, cause));
        }
    }

    /* Exception methods */

    /**
     * logs Exception.
     *
     * @param cause a causing Exception.
     * @param messageId a Key of a specified Message.
     * @param msgParams parameters to be formatted with specified Message.
     * @param logger an Object an instance of Logger.
     * @param loggerInfo an Object an instance of String Array [ClassName, Method] or [data, data].
     *
     * @throws RuntimeException if fails.
     * Note: when logger is not configured, specified  loggerInfo object is ignored.
     */
    public void logException(Throwable cause, String messageId, String[] msgParams, Logger logger, Object loggerInfo) throws RuntimeException {
        // message is null when no MessageFactory is bound, and the entry then reads "Message   :
        // null".
        String message = getMessageString(messageId, msgParams);
        logpException(cause, message, logger, loggerInfo);
    }

    /**
     * Returns Exception Class Name for a corresponding Exception Code.
     *
     * @param exceptionId - Code of an Exception.
     * @return Exception Class Name.
     */
    protected String getWrapperExceptionClassName(Object exceptionId) {
        return exceptionInfo.getExceptionClassName(exceptionId);
    }


    /* Get Methods */

    /**
     * Returns Wrapper Exception for given Code.
     *
     * @param exceptionId - Integer instance, which is code of an Exception.
     * @param cause a causing Exception, may be null.
     * @param messageId a Key of a specified Message, may be null.
     * @param msgParams parameters to be formatted with specified Message.
     * @param logger an Object an instance of Logger, may be null.
     * @param loggerInfo an Object an instance of String Array [ClassName, Method] or [data, data].
     *
     * @return Wrapped Exception instance
     *
     * @throws RuntimeException If Wrapper Exception Class not defined for given exceptionId.
     * Note: null logger implies that Exception will not be logged.
     * When logger is not configured, specified  loggerInfo object is ignored.
     *
     */
    public WrapperException getException(
        Object exceptionId,
        Throwable cause,
        String messageId,
        String[] msgParams,
        Logger logger, Object loggerInfo)
    throws RuntimeException, ClassNotFoundException {

        /*
         * This is the Logic of the method,
         * 1. Get Wrapper Exception Class Name for given exceptionId.
         * 2. If Class Name is null then log the cause and fail.
         * 3. Else load the corresponding Class and create the Instance.
         */

        /* Internal use only. */
        Constructor constructor = null;

        // Needs initialize to have run, since exceptionInfo is null before that.
        String className = getWrapperExceptionClassName(exceptionId);

        // An unknown exceptionId still has its cause logged before the failure is thrown.
        if(className == null) {
            logException(cause, logger, loggerInfo);
            throw new RuntimeException("ERRORID_NOEXCEPTION_CLASSNAME");
        }

        // A configured class that cannot be loaded reaches the caller as ClassNotFoundException.
        Class exceptionClass = Class.forName(className);

        Class wrapperClass = wrapperExceptionClass;
        if (wrapperExceptionClass == null) {
            try {
                wrapperClass = Class.forName("com.tellaria.arch.service.exception.WrapperException");
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            wrapperExceptionClass = wrapperClass;
        }

        // Rejects configured classes that do not implement WrapperException, so the cast on return
        // cannot fail.
        if (!wrapperClass.isAssignableFrom(exceptionClass)) {
            // className is not a valid Exception
            logException(cause, logger, loggerInfo);
            throw new RuntimeException("ERRORID_NONWRAPPER_EXCEPTION");
        }

        Message message = null;

        // A null or blank messageId falls back to the message id configured for exceptionId.
        if(messageId == null || messageId.trim().length() == 0) {
            messageId = exceptionInfo.getMessageId(exceptionId);
        }

        // Null when no MessageFactory is bound, which selects the String constructor below.
        message = getMessage(messageId, msgParams);

        try {
            // A message selects the public (Message, Throwable) constructor, otherwise the public
            // (String, Throwable) one; a configured class lacking the one needed fails with
            // ERRORID_MANDATORY_CONSTRUCTOR_NOTFOUND.
            if (message == null) {
                // WrapperException class needs constructor with
                // cause and messageString.
                constructor = exceptionClass.getConstructor(WrapperExceptionConstructorTwoParamTypes);
            } else {
                // WrapperException class needs constructor with message and cause
                constructor = exceptionClass.getConstructor(WrapperExceptionConstructorOneParamTypes);
            }
        } catch (SecurityException se) {
            // mandatory constructor is not accessible in the security context
            throw new RuntimeException("ERRORID_CANNOT_ACCESS_MANDATORY_CONSTRUCTOR", se);
        } catch (NoSuchMethodException nse) {
            // configured wrapper exception type doesn't implement the mandatory constructor
            throw new RuntimeException("ERRORID_MANDATORY_CONSTRUCTOR_NOTFOUND", nse);
        } finally {
            // Runs whether or not the lookup succeeded, so the cause is logged before any error
            // leaves this method.
            logException(cause, messageId, msgParams, logger, loggerInfo);
        }

        Object instance = null;

        try {
            // With neither message nor cause both constructor arguments are null; with only a
            // cause, the cause's own message becomes the exception text.
            if (message == null && cause == null) {
                instance = constructor.newInstance(new Object[] { null, null });
            } else if (message == null) {
                instance = constructor.newInstance(cause.getMessage(), cause);
            } else {
                instance = constructor.newInstance(message, cause);
            }
        } catch(Exception ex) {
            // Printed to standard error whether or not a logger is set.
            ex.printStackTrace();
            throw new RuntimeException("ERRORID_INSTANTIATION_EXCEPTION", ex);
        } finally {
            logException(cause, messageId, msgParams, logger, loggerInfo);
        }

        return(WrapperException)instance;

    } //end of get-Exception



    /* Internal */

    protected void format(StringBuffer sb, Throwable cause) {

        // A null cause adds nothing, which leaves the "Exception : " label empty.
        if (cause == null) return;

        StringWriter sWriter = new StringWriter();
        cause.printStackTrace(new PrintWriter(sWriter));
        sb.append("\n");
        sb.append(sWriter.toString());
    }

    /**
     * For message "m" and cause e the result is a newline, "Message   : m", a newline, "Exception
     * : ", a newline, e's stack trace, and a final newline.
     */
    protected String format(Object message, Throwable cause) {
        StringBuffer sb = new StringBuffer(600);
        sb.append("\n");
        sb.append(new StringBuffer("Message   : ").append(message).toString());
        sb.append("\n");
        sb.append("Exception : ");
        format(sb, cause);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Returns Message Object for given Message Key formatting with specified parameters.
     */
    protected Message getMessage(String messageId, String[] params) {

        // Without a factory every lookup yields null, and callers treat that as no message.
        if (mFactory == null) return null;

        // Null params reach the factory as an empty array.
        if (params == null) {
            params = new String[0];
        }
        return mFactory.getMessage(messageId, params);
    }

    /**
     * Returns Message String for given Message Key formatting with specified parameters.
     */
    protected String getMessageString(String messageId, String[] params) {

        if (params == null) {
            params = new String[0];
        }

        Message msg = getMessage(messageId, params);

        if (msg == null) {
            return null;
        }

        // Each non-blank field becomes its own labelled line; when all three are blank the result
        // is an empty string, not null.
        StringBuffer sb = new StringBuffer(100);

        if (msg.getShortDescription() != null && msg.getShortDescription().trim().length() > 0) {
            sb.append(new StringBuffer("\n Short Description: ").append(msg.getShortDescription()).toString());
        }

        if (msg.getLongDescription() != null && msg.getLongDescription().trim().length() > 0) {
            sb.append(new StringBuffer("\n Long Description: ").append(msg.getLongDescription()).toString());
        }

        if (msg.getWorkAround() != null && msg.getWorkAround().trim().length() > 0) {
            sb.append(new StringBuffer("\n Workaround: ").append(msg.getWorkAround()).toString());
        }

        return sb.toString();
    }

    /**
     * Returns Message ShortDescription based on given MessageId.
     */
    protected String getMessageShortDescription(String messageId, String[] params) {

        if (params == null) {
            params = new String[0];
        }

        Message msg = getMessage(messageId, params);

        // Null whenever getMessage returns null, for example when no factory is bound.
        if (msg == null) {
            return null;
        }

        return msg.getShortDescription();

    }

    /**
     * Returns Message LongDescription based on given MessageId.
     */
    protected String getMessageLongDescription(String messageId, String[] params) {

        if (params == null) {
            params = new String[0];
        }

        Message msg = getMessage(messageId, params);

        if (msg == null) {
            return null;
        }

        return msg.getLongDescription();

    }

    /**
     * Returns Message WorkAround based on given MessageId.
     */
    protected String getMessageWorkAround(String messageId, String[] params) {

        if (params == null) {
            params = new String[0];
        }

        Message msg = getMessage(messageId, params);

        if (msg == null) {
            return null;
        }

        return msg.getWorkAround();

    }


}
