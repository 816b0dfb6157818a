/*
 * A hierarchical logger that holds a level, an ordered handler list and child loggers. Each
 * logging call first checks the level. It then builds a LogRecord, stamps it with the current
 * thread's name and time, and publishes and flushes it to this logger's own handlers only. Records
 * are never forwarded to parents or children, so sharing output relies on handler instances being
 * copied between loggers. Children can be found by name anywhere in the subtree, and getChild
 * creates missing ones on demand. display prints the tree indented four spaces per level.
 */
package com.tellaria.arch.service.logging;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;

import java.io.PrintStream;

public class LoggerImpl implements Logger {

    protected Level currentLevel;
    protected String name;
    /**
     * Both arrays start empty and are replaced by a one-longer copy whenever an entry is added.
     */
    protected Handler[] handlers;
    protected LoggerImpl[] childLoggers;

    static final String SourceClass = "FileHandler";

    public LoggerImpl(String name, Level currentLevel) {
        this.name = name;
        this.currentLevel = currentLevel;
        handlers = new Handler[0];
        childLoggers = new LoggerImpl[0];
    }

    /**
     * Loggers built this way are silent until a level is set, because OFF is the starting level.
     */
    public LoggerImpl(String name) {
        this.name = name;
        currentLevel = Level.OFF;
        handlers = new Handler[0];
        childLoggers = new LoggerImpl[0];
    }

    public String getName() {
        return name;
    }

    public void setLevel(Level level) {
        currentLevel = level;
    }

    public Level getLevel() {
        return currentLevel;
    }

    /**
     * A message passes when its level's intValue is at least the logger's own intValue.
     */
    public boolean isLoggable(Level level) {
        if (currentLevel.intValue <= level.intValue) {
            return true;
        }

        return false;
    }

    /**
     * Checks this logger's own name, then direct children, and only then each child's subtree,
     * depth first. Names are compared with equals, so a null subsystemName returns false rather
     * than failing, but the logger's own name must be non-null.
     */
    public boolean hasChild(String subsystemName) {

        if (name.equals(subsystemName)) {
            return true;
        }

        for (int i=0; i<childLoggers.length; i++) {
            if (childLoggers[i].name.equals(subsystemName)) { // suitable child in this subsystem
                return true;
            }
        }

        //search the depth of this subsystem for hierarchial relationships
        for (int i=0; i<childLoggers.length; i++) {
            boolean hasChild = childLoggers[i].hasChild(subsystemName);
            if (hasChild) {
                return hasChild;
            }
        }

        return false;
    }


    /**
     * Unlike hasChild, this never returns null: an unknown name creates a new child.
     */
    public Logger getChild(String subsystemName) {

        if (name.equals(subsystemName)) {
            return this;
        }

        return getChild(subsystemName, true);
    }

    /**
     * Searches direct children before descending, so the shallowest match in the first matching
     * branch wins. Nested calls pass root=false, so a miss deep in the tree returns null instead
     * of creating a logger there.
     */
    protected LoggerImpl getChild(String subsystemName, boolean root) {

        for (int i=0; i<childLoggers.length; i++) {
            if (childLoggers[i].name.equals(subsystemName)) { // suitable child in this subsystem
                return childLoggers[i];
            }
        }

        //search the depth of this subsystem for hierarchial relationships
        LoggerImpl child = null;
        for (int i=0; i<childLoggers.length; i++) {
            child = childLoggers[i].getChild(subsystemName, false);
            if (child != null) {
                return child;
            }
        }

        // only the root of the search creates a missing child
        if (root) {
            // The created child starts at OFF with no handlers. It hangs directly under the logger
            // that started the search and is not registered with the LogManager.
            child = new LoggerImpl(subsystemName);
            addChildLogger(child);
        }

        return child;
    }



    /**
     * The handler is appended after the existing ones, so publish order follows add order. Adding
     * the same handler twice makes it publish each record twice.
     */
    public void addHandler(Handler handler) {

        Handler[] newHandlers = new Handler[handlers.length + 1];

        System.arraycopy(handlers, 0, newHandlers, 0, handlers.length);
        newHandlers[handlers.length]= handler;
        handlers = newHandlers;
    }

    /**
     * A copy is returned, so changing the returned array does not change this logger's handlers.
     */
    public Handler[] getHandlers() {
        return handlers.clone();
    }

    /**
     * Only LoggerImpl children can be stored; any other Logger implementation causes a
     * ClassCastException.
     */
    public void addChildLogger(Logger child) {

        LoggerImpl[] newChildLoggers = new LoggerImpl[childLoggers.length + 1];

        System.arraycopy(childLoggers, 0, newChildLoggers, 0, childLoggers.length);
        newChildLoggers[childLoggers.length] = (LoggerImpl) child;
        childLoggers = newChildLoggers;
    }

    public Logger[] getChildLoggers() {
        return childLoggers;
    }

    public void entering(String sourceClass, String sourceMethod) {

        if (!isLoggable(Level.FINER)) { return; }

        LogRecord record = new LogRecord(Level.FINER,
                                         sourceClass,
                                         sourceMethod,
                                         "ENTRY",
                                         new Object[0]);

        setupLogRecord(record);
        dispatch(record);
    }

    public void entering(String sourceClass, String sourceMethod, Object param) {

        if (!isLoggable(Level.FINER)) { return; }

        LogRecord record = new LogRecord(Level.FINER,
                                         sourceClass,
                                         sourceMethod,
                                         "ENTRY {0}",
                                         new Object[]{param});

        setupLogRecord(record);
        dispatch(record);
    }

    /**
     * Builds one placeholder per argument: two params give the message "ENTRY {0} {1}". The params
     * array must be non-null because its length is read.
     */
    public void entering(String sourceClass, String sourceMethod, Object[] params) {

        if (!isLoggable(Level.FINER)) { return; }

        StringBuffer entry = new StringBuffer("ENTRY");
        for (int i = 0; i < params.length; i++)
            entry.append(" {").append(i).append("}");
        String message = entry.toString();

        LogRecord record = new LogRecord(Level.FINER, sourceClass, sourceMethod,
                                         message, params);

        setupLogRecord(record);
        dispatch(record);
    }

    public void exiting(String sourceClass, String sourceMethod) {

        if (!isLoggable(Level.FINER)) { return; }

        LogRecord record = new LogRecord(Level.FINER, sourceClass, sourceMethod,
                                         "RETURN", new Object[0]);

        setupLogRecord(record);
        dispatch(record);
    }

    public void exiting(String sourceClass, String sourceMethod, Object result) {

        if (!isLoggable(Level.FINER)) { return; }

        LogRecord record = new LogRecord(Level.FINER, sourceClass, sourceMethod,
                                         "RETURN {0}", new Object[]{result});

        setupLogRecord(record);
        dispatch(record);
    }

    /**
     * Logged at FINER like the entry and exit traces, with the throwable attached to the record
     * rather than passed as a parameter.
     */
    public void throwing(String sourceClass, String sourceMethod, Throwable thrown) {

        if (!isLoggable(Level.FINER)) { return; }

        LogRecord record = new LogRecord(Level.FINER, sourceClass, sourceMethod,
                                         "THROW", thrown);

        setupLogRecord(record);
        dispatch(record);
    }

     public void finest(String sourceClass, String sourceMethod, Object message) {
        logp(Level.FINEST, sourceClass, sourceMethod, message);
    }


     public void finer(String sourceClass, String sourceMethod, Object message) {
        logp(Level.FINER, sourceClass, sourceMethod, message);
    }

    public void fine(String sourceClass, String sourceMethod, Object message) {
        logp(Level.FINE, sourceClass, sourceMethod, message);
    }

    public void config(String sourceClass, String sourceMethod, Object message) {
        logp(Level.CONFIG, sourceClass, sourceMethod, message);
    }

    public void info(String sourceClass, String sourceMethod, Object message) {
            logp(Level.INFO, sourceClass, sourceMethod, message);
    }

    public void warning(String sourceClass, String sourceMethod, Object message) {
            logp(Level.WARNING, sourceClass, sourceMethod, message);
    }

     public void severe(String sourceClass, String sourceMethod, Object message) {
            logp(Level.SEVERE, sourceClass, sourceMethod, message);
    }

     /**
      * Every level shortcut above routes here. The level check comes first, so no record is built
      * for filtered messages.
      */
     public void logp(Level level, String sourceClass, String sourceMethod,
                     Object message) {

        if (!isLoggable(level)) { return; }

        LogRecord record = new LogRecord(level, sourceClass, sourceMethod, message);

        setupLogRecord(record);
        dispatch(record);
    }

    public void logp(Level level, String sourceClass, String sourceMethod,
                     Object message, Throwable thrown)  {

        if (!isLoggable(level)) { return; }

        LogRecord record = new LogRecord(level, sourceClass, sourceMethod, message, thrown);
        setupLogRecord(record);
        dispatch(record);
    }


    /**
     * Stamps the thread's name, not its numeric id, into the threadId field, together with the
     * current wall-clock time.
     */
    protected void setupLogRecord(LogRecord record) {
        record.setThreadId(Thread.currentThread().getName());
        record.setMillis(System.currentTimeMillis());
    }

    /**
     * Each handler is flushed straight after it publishes, so output is written per record and not
     * batched.
     */
    protected void dispatch(LogRecord record) {
        for (int i=0; i<handlers.length; i++) {
            handlers[i].publish(record);
            handlers[i].flush();
        }
    }

    /**
     * Returns the registered logger with this name, or creates and registers a new one at level
     * OFF with no handlers. The new logger is not linked into any tree.
     */
    public static Logger getLogger(String subsystemName) {

        LogManager manager = LogManager.getLogManager();
        Logger logger = manager.getLogger(subsystemName);
        if (logger != null) {
            return logger;
        } else {
            logger = new LoggerImpl(subsystemName);
            manager.addLogger(logger);
            return logger;
        }
    }


    /**
     * Four spaces per level: a depth of 3 gives 12 spaces. Zero or a negative depth gives an empty
     * string.
     */
    public String getDepthString(int depth) {
        int charLength = depth * 4;
        return getLengthString(charLength);
    }


    public static String getLengthString(int length) {
        StringBuffer buffer = new StringBuffer();
        for (int i=0; i<length; i++) {
            buffer.append(" ");
        }
        return buffer.toString();
    }

    public void display(PrintStream stream ) {

        stream.println("LoggerImpl Information ....");
        stream.println("-----------------------");

        display(stream, 0);
    }


    /**
     * Prints name and level, then the path of each FileHandler; other handler types are not
     * listed. It then recurses into children with depth+1, so every generation is indented four
     * more spaces.
     */
    public void display(PrintStream stream, int depth) {

        String depthString = getDepthString(depth);

        stream.println(depthString + "[Subsystem Name]  : " + name);
        stream.println(depthString + "[Subsystem Level] : " + currentLevel.getName());

        for (int i=0; i<handlers.length; i++) {
            if (handlers[i] instanceof FileHandler) {
                FileHandler fileHandler = (FileHandler) handlers[i];
                stream.println(depthString + "[File Handler Absolute Path] : " + fileHandler.getAbsolutePath());
            }
        }

        for (int i=0; i<childLoggers.length; i++) {
            LoggerImpl childLogger= childLoggers[i];
            childLogger.display(stream, depth+1);
        }
    }



     protected static void enterLog(Logger logger) {

        final String SourceMethod = "enterLog";

        logger.logp(Level.FINEST, SourceClass, SourceMethod, "Tesing..");
    }

    protected static void enterLogWithThrown(Logger logger) {

        final String SourceMethod = "enterLogWithThrown";

        Exception thrown = new Exception();

        logger.logp(Level.FINEST, SourceClass, SourceMethod, "Tesing with thrown", thrown);
    }

    /**
     * Expects a log file path as the first argument and does nothing without one. The logger is at
     * ALL, so both FINEST records reach the file.
     */
    public static void main(String[] args) {
        try {
            if (args.length == 0) {
                return;
            } else {

                FileHandler handler = new FileHandler(args[0]);
                handler.setFormatter(new SimpleFormatter());
                Logger logger = new LoggerImpl("LoggerImpl", Level.ALL);
                logger.addHandler(handler);

                for (int i=0; i<1; i++) {
                    enterLog(logger);
                }

                for (int i=0; i<1; i++) {
                    enterLogWithThrown(logger);
                }

                handler.close();
            }

        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The configuration argument is ignored; level and handlers come only from the constructors
     * and setters.
     */
    public void initialize(Configuration config)
                                  throws ResourceException {

    }

}
