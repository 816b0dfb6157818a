/*
 * Base for component servers that keeps an application environment, a logger and per-instance user
 * and service fields for subclasses. initialize(Map) resolves the environment and then the logger,
 * each from the property map when present and otherwise from defaults. The transaction helpers use
 * that logger and work on the transaction held in RequestContext for the current thread.
 * ensureTransaction reports whether one is already present, completeTransaction commits or rolls
 * back the one found and then unsets it, and rollbackOnError chooses between those two paths.
 */
package com.tellaria.arch.server.manager;

import com.tellaria.arch.context.RequestContext;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.env.DefaultApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ComponentServer;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerHelper;
import com.tellaria.arch.service.msg.MessageFactory;

import java.util.Map;

import javax.transaction.Transaction;

public abstract class AbstractServer implements ComponentServer {
    /**
     * Names AbstractServer itself, not the subclass, so log records from these helpers show this
     * class as their source.
     */
    public static final String LogSourceClass = AbstractServer.class.getName();

    protected Logger logger;
    protected ApplicationEnvironment env;
    protected Object userId = null;
    protected String currentService = null;

    @Override
    public void initialize(Map props) throws ServerException {
        try {
            // The environment must be set before the logger, because getLogger(Map) reads the env
            // field to choose between the environment's logger and the default one.
            env = getEnvironment(props);
            logger = getLogger(props);
        } catch (ResourceException e) {
            throw new ServerException(e);
        }
    }

    protected ApplicationEnvironment getEnvironment() {
        return getEnvironment(null);
    }

    /**
     * A non-null environment under "server.evironment.key" wins, and a null map or a missing entry
     * falls back to the default singleton. The key must match the literal that creators such as
     * DefaultServiceServer put into the map, spelling included.
     */
    protected ApplicationEnvironment getEnvironment(Map props) {
        ApplicationEnvironment _env = null;
        if (props != null) {
            _env = (ApplicationEnvironment) props.get("server.evironment.key");
        }
        if (_env != null) {
            return _env;
        }
        _env = getDefaultEnvironment();
        return _env;
    }

    protected ApplicationEnvironment getDefaultEnvironment() {
        return (ApplicationEnvironment) DefaultApplicationEnvironment.getSingleton();
    }

    protected Logger getLogger() {
        return getLogger(null);
    }

    /**
     * Precedence is the map's "logger" entry, then the environment's logger, then the default
     * logger when env is still null. The environment's logger is narrowed to the child named by
     * getSubsystem when that is non-null, so an initialized server here gets
     * env.getLogger().getChild("arch.server").
     */
    protected Logger getLogger(Map props) {
        Logger _logger = null;
        if (props != null) {
            _logger = (Logger) props.get("logger");
        }
        if (_logger != null) {
            return _logger;
        }
        if (env == null) {
            _logger = getDefaultLogger();
        } else {
            String subsystem = getSubsystem();
            _logger = subsystem == null ? env.getLogger() : env.getLogger().getChild(subsystem);
        }
        return _logger;
    }

    protected Logger getDefaultLogger() {
        boolean doConsoleOut = doConsoleOut();
        String subsystem = getSubsystem();
        return subsystem == null ? LoggerHelper.getDefaultLogger(doConsoleOut) : LoggerHelper.getDefaultLogger(subsystem, doConsoleOut);
    }

    /**
     * Subclasses can override this; returning null makes the logger lookups use the unnamed logger
     * instead of a named child.
     */
    protected String getSubsystem() {
        return "arch.server";
    }

    protected boolean doConsoleOut() {
        return false;
    }

    protected void setUserData(Object userId) {
        this.userId = userId;
    }
    protected Object getUserId() {
        return this.userId;
    }
    protected void setCurrentService(String service) {
        this.currentService = service;
    }

    public boolean cleanup(Object sessionId) throws ServerException {
        return true;
    }
    /**
     * Checks the Transaction context on the current thread. If there is none,
     * the (empty) context is set on the thread and true is returned; false is
     * returned if a Transaction is already available. The calling method can
     * use this information on completing/aborting the transaction.
     * @return true if no Transaction was available with the Invocation thread,
     * false otherwise.
     */
    public boolean ensureTransaction() throws ServerException {
        final String LogSourceMethod = "ensureTransaction()";

        if (logger.isLoggable(Level.FINEST))
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + LogSourceMethod);

        // logger is used without a null check, so initialize must have run first. Any Throwable
        // here, including a ClassCastException when the stored context is not a Transaction, is
        // logged and rethrown as a ServerException.
        try {
            Transaction tx = (Transaction) RequestContext.getTransactionContext();
            // A true result tells the caller it owns the transaction scope and should later call
            // completeTransaction; false means an outer caller owns it.
            if (tx == null) {
                RequestContext.setTransactionContext(tx);
                if (logger.isLoggable(Level.FINEST)) {
                    logger.finest(LogSourceClass, LogSourceMethod, "<<" + true);
                    logger.finest(LogSourceClass, LogSourceMethod, "<<" + LogSourceMethod);
                }
                return true;
            } else {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.finest(LogSourceClass, LogSourceMethod, "<<" + false);
                    logger.finest(LogSourceClass, LogSourceMethod, "<<" + LogSourceMethod);
                }
                return false;
            }
        } catch (Throwable t) {
            if (logger.isLoggable(Level.SEVERE)) logger.severe(LogSourceClass, LogSourceMethod, t);
            throw new ServerException(t);
        }
    }
    /**
     * This method completes the Transaction known to the Invocation thread with
     * the given completion status. If the flag is set to true, the transaction
     * is committed; otherwise, it is rolled back. In either case the Transaction
     * context is removed from the thread afterwards.
     * @param commit Commits the Transaction if true; otherwise, rolls back the
     * transaction.
     */
    public void completeTransaction(boolean commit) throws ServerException {
        final String LogSourceMethod = "completeTransaction(boolean)";

        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(LogSourceClass, LogSourceMethod, ">> " + LogSourceMethod);
            logger.finest(LogSourceClass, LogSourceMethod, ">>commit:" + commit);
        }

        Transaction tx = (Transaction) RequestContext.getTransactionContext();
        // This check runs before the try block, so when it fails the finally block does not run
        // and the thread context is left untouched.
        if (tx == null) throw new ServerException("Invoked transaction completion in an unknown Transaction Context.");

        try {
            if (commit)
                tx.commit();
            else
                tx.rollback();
        } catch (Throwable t) {
            if (logger.isLoggable(Level.SEVERE)) logger.severe(LogSourceClass, LogSourceMethod, t);
            throw new ServerException(t.getMessage());
        } finally {
            // Runs even when commit or rollback threw, so the thread no longer carries the
            // transaction after this call.
            RequestContext.unsetTransactionContext();
        }
        if (logger.isLoggable(Level.FINEST)) logger.finest(LogSourceClass, LogSourceMethod, "<<" + LogSourceMethod);
    }

    /**
     * createTx is meant to be the value ensureTransaction returned. When it is true, this call
     * owns the transaction, rolls it back and clears it. When it is false, it only marks the outer
     * transaction rollback-only, so its owner's completion rolls back. Every failure is swallowed,
     * so the caller's original error stays the one that propagates.
     */
    protected void rollbackOnError(boolean createTx) {
        try {
            if (createTx) {
                completeTransaction(false);
            } else { // set rollback only.
                Transaction tx = (Transaction) RequestContext.getTransactionContext();
                if (tx != null) tx.setRollbackOnly(); 
            }
        } catch (Throwable t) {} // ignore
    }

    /**
     * Builds a parenthesized, comma-separated list: {3, 7, 9} gives "(3, 7, 9)" and an empty array
     * gives "()". values must not be null, because its length is read first.
     */
    protected static String getArrayFormat(long[] values) {
        StringBuffer buff = new StringBuffer("(");
        if (values.length > 0) buff.append(values[0]);
        for (int i = 1; i < values.length; i++) 
            buff.append(", ").append(values[i]);
        buff.append(")");
        return buff.toString();
    }

    /**
     * Returns null when the environment raises ResourceException, so callers must check the
     * result.
     */
    protected MessageFactory getMessageFactory() {
        MessageFactory mesgFactory = null;
        try { mesgFactory = env.getMessageFactory(); } catch(ResourceException e) {/*ignore*/}
        return mesgFactory;
    }
}
