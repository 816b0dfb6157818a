/*
 * Builds logger trees from configuration entries, or stand-alone default loggers. The recursive
 * createLogger resolves each subsystem's level, registers the new logger with the LogManager,
 * attaches its enabled file and console handlers, and can copy its parent's handlers. It then
 * recurses into child entries with itself as the parent. A parent is therefore fully set up before
 * any of its children is built. The default-logger overloads all funnel into one method that
 * creates a fresh, unregistered LoggerImpl.
 */
package com.tellaria.arch.service.logging;

import java.io.IOException;

public class LoggerHelper {

    private final static String DefaultLoggerSubsystem = "logger.default";

    /**
     * Creates the logger for one subsystem entry and, depth first, its whole subtree. The parent
     * is only read, for level inheritance and handler delegation; attaching the result to the
     * parent is the caller's job. A null entry yields an unregistered default logger instead.
     */
    protected static Logger createLogger(LoggingInfo.SubsystemInfo subsystemInfo, Logger parent) throws IOException {

        if (subsystemInfo == null) {
            return getDefaultLogger();
        }

        // Any SubsystemInfo other than the DefaultLoggingInfo variant fails here with a
        // ClassCastException.
        DefaultLoggingInfo.SubsystemInfo ssInfo = (DefaultLoggingInfo.SubsystemInfo) subsystemInfo;

        Level level = Level.getLevel(ssInfo.level);

        // An unknown or missing level name falls back to the parent's level, and for a root entry
        // to ALL. For example, a child with no level under a WARNING parent becomes WARNING.
        if (level == null) {
            if (parent != null) { // inherits from parent
                level = parent.getLevel();
            } else {
                level = Level.ALL;
            }
        }

        // Every logger in a configured tree, children included through recursion, is registered,
        // so LoggerImpl.getLogger can later find it by name.
        Logger logger = new LoggerImpl(ssInfo.name, level);
        //register the logger with the log manager
        LogManager.getLogManager().addLogger(logger);


        // Only enabled file and console entries produce handlers, and each gets its own
        // SimpleFormatter. Entries of any other type are skipped silently. Handlers are added in
        // list order, which is also the order they publish in.
        if (ssInfo.handlers != null) {
            for (int i=0; i<ssInfo.handlers.size(); i++) {
                Object handlerInfo = ssInfo.handlers.get(i);
                if (handlerInfo instanceof DefaultLoggingInfo.FileHandlerInfo) {
                    DefaultLoggingInfo.FileHandlerInfo info = (DefaultLoggingInfo.FileHandlerInfo) handlerInfo;
                    if (info.enabled) {
                        // A failure to open the log file surfaces as an IOException and aborts
                        // building the whole tree.
                        FileHandler fileHandler = new FileHandler(info.fi,
                                                                  info.maxSize,
                                                                  info.reset,
                                                                  info.maxFile);
                        fileHandler.setFormatter(new SimpleFormatter());
                        logger.addHandler(fileHandler);
                    }

                } else if (handlerInfo instanceof DefaultLoggingInfo.ConsoleHandlerInfo) {
                    DefaultLoggingInfo.ConsoleHandlerInfo info = (DefaultLoggingInfo.ConsoleHandlerInfo) handlerInfo;
                    if (info.enabled) {
                        ConsoleHandler consoleHandler = new ConsoleHandler(info.toErrStream);
                        consoleHandler.setFormatter(new SimpleFormatter());
                        logger.addHandler(consoleHandler);
                    }
                }
            }
        }

        // The parent's handler instances are shared, not duplicated, and they are appended after
        // this logger's own handlers. If the parent itself delegated, its array already holds the
        // grandparent's handlers, so delegation chains down the tree.
        if (ssInfo.delegateParent) {
            if (parent != null){
                Handler[] parentHandlers = parent.getHandlers();
                for (int i = 0; i < parentHandlers.length; i++) {
                    logger.addHandler(parentHandlers[i]);
                }
            }
        }

        // Children are built only after this logger's handlers are final, so a delegating child
        // copies the complete set.
        if (ssInfo.childSubsystemInfo != null) {
            for (int i=0; i<ssInfo.childSubsystemInfo.size(); i++) {
                LoggingInfo.SubsystemInfo childSubsystemInfo = (LoggingInfo.SubsystemInfo) ssInfo.childSubsystemInfo.get(i);
                Logger childLogger = createLogger(childSubsystemInfo, logger);
                logger.addChildLogger(childLogger);
            } // end loop of subsytemInfo
            return logger;
        } else {
            return logger;
        }
    }

    /**
     * Public entry point. A null configuration gives the default logger; otherwise the root
     * subsystem entry becomes a root logger with no parent.
     */
    public static Logger createLogger(LoggerConfiguration logConfig) throws IOException {

        if (logConfig == null) {
            return getDefaultLogger();
        }

        LoggingInfo loggingInfo = (LoggingInfo) logConfig.getConfigInfo();
        LoggingInfo.SubsystemInfo subsystemInfo = loggingInfo.getSubsystemInfo();

        return createLogger(subsystemInfo, null);
    }


    public static Logger getDefaultLogger() {
        return getDefaultLogger(DefaultLoggerSubsystem, false);
    }

    public static Logger getDefaultLogger(String subsystem) {
        return getDefaultLogger(subsystem, false);
    }

    public static Logger getDefaultLogger(boolean withConsoleHandler) {
        return getDefaultLogger(DefaultLoggerSubsystem, withConsoleHandler);
    }

    /**
     * Every call creates a new logger that is not registered with the LogManager. Without the
     * console flag it stays at OFF with no handlers. With the flag it writes to the non-error
     * console stream at INFO.
     */
    public static Logger getDefaultLogger(String subsystem, boolean withConsoleHandler) {

        Logger logger = new LoggerImpl(subsystem);

        if (withConsoleHandler) {
            ConsoleHandler consoleHandler = new ConsoleHandler(false);
            consoleHandler.setFormatter(new SimpleFormatter());
            logger.addHandler(consoleHandler);
            logger.setLevel(Level.INFO);
        }

        return logger;
    }

}
