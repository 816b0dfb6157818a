package com.tellaria.arch.service.logging;

import com.tellaria.arch.env.Service;

import java.io.PrintStream;

/**
 * Contract for a logger that holds child loggers keyed by subsystem name and a list of handlers,
 * and can print itself and its children to a stream.
 */
public interface Logger extends Service {

    public static final String KEY_LOGGER = "logger";


    public String getName();

    /**
     * Set the log level specifying which message levels will be
     * logged by this logger.
     */
    public void setLevel(Level level);

    /**
     * Get the log Level that has been specified for this Logger.
     */
    public Level getLevel();

    /**
     * Check if a message of the given level would actually be logged
     * by this logger.
     */
    public boolean isLoggable(Level level);

    /**
     * Lets callers test for a subsystem first, because this contract does not say what getChild
     * returns for an unknown name.
     */
    public boolean hasChild(String subsystemName);

    public Logger getChild(String subsystemName);

    public void addChildLogger(Logger child);

    public Logger[] getChildLoggers();

    /**
     * Return a string of spaces for the required depth. For 3 depth it returns 12 spaces.
     */
    public String getDepthString(int depth);

    public void addHandler(Handler handler);

    public Handler[] getHandlers();

    public void display(PrintStream stream);

    /**
     * The depth argument pairs with getDepthString to indent nested child loggers.
     */
    public void display(PrintStream stream, int depth);

    public void entering(String sourceClass, String sourceMethod);

    public void entering(String sourceClass, String sourceMethod, Object param);

    public void entering(String sourceClass, String sourceMethod, Object[] params);

    public void exiting(String sourceClass, String sourceMethod);

    public void exiting(String sourceClass, String sourceMethod, Object result);

    public void throwing(String sourceClass, String sourceMethod, Throwable thrown);

    public void finest(String sourceClass, String sourceMethod, Object message);

    public void finer(String sourceClass, String sourceMethod, Object message);

    public void fine(String sourceClass, String sourceMethod, Object message);

    public void config(String sourceClass, String sourceMethod, Object message);

    public void info(String sourceClass, String sourceMethod, Object message);

    public void warning(String sourceClass, String sourceMethod, Object message);

    public void severe(String sourceClass, String sourceMethod, Object message);

    /**
     * Takes the level as an argument, whereas finest through severe each have their level in their
     * name.
     */
    public void logp(Level loggedLevel, String sourceClass, String sourceMethod, Object msg);

    /**
     * Use this overload to log a throwable together with a message at any level.
     */
    public void logp(Level loggedLevel, String sourceClass, String sourceMethod, Object msg, Throwable thrown);

}
