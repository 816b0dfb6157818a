/*
 * Base component server that resolves an application environment and a logger in initialize, then
 * manages one JTA UserTransaction per request, held in RequestContext. initialize must run before
 * the transaction methods, because they read the env and logger fields it sets. A caller calls
 * ensureTransaction and keeps the boolean it returns to know whether it owns the transaction. The
 * owner then ends it with completeTransaction, or with rollbackOnError when the work fails. The
 * transaction itself comes from the environment's "JNDIServiceLocator", looked up by the
 * UserTransaction interface name.
 */
package com.tellaria.arch.server.manager.j2ee;

import com.tellaria.arch.context.RequestContext;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.env.DefaultApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ComponentServer;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.service.ServiceLocator;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerHelper;

import java.util.Map;

import javax.transaction.UserTransaction;

public abstract class AbstractJ2EEServer implements ComponentServer 
{
	/**
	 * Class name passed as the source class on every log call here.
	 */
	public static final String LogSourceClass = AbstractJ2EEServer.class.getName();

	protected Logger logger;
	protected ApplicationEnvironment env;


	protected AbstractJ2EEServer() 
	{
	
	}
	
	/**
	 * The environment is assigned first because getLogger(props) reads the env field to derive its
	 * logger when props carry no "logger" entry; a ResourceException is wrapped in a
	 * ServerException.
	 */
	public void initialize( Map props) throws ServerException
	{
		try {
			this.env = getEnvironment( props);
			this.logger = getLogger( props);
		}catch( ResourceException re){
			throw new ServerException( re);
		}
	}


	protected ApplicationEnvironment getEnvironment() 
	{
		return getEnvironment( null);
	}

	/**
	 * A non-null entry under "server.evironment.key" wins; a null map or a missing entry falls
	 * back to the shared default environment singleton.
	 */
	protected ApplicationEnvironment getEnvironment( Map props) 
	{
		ApplicationEnvironment env = null; 
		
		if( props != null) 
			env = ( ApplicationEnvironment) props.get( "server.evironment.key");
		
		if( env != null) {
			return env;
		}

		env = getDefaultEnvironment();

		return env;
	}

	protected ApplicationEnvironment getDefaultEnvironment()
	{
		return ( ApplicationEnvironment) DefaultApplicationEnvironment.getSingleton();
	}



	protected Logger getLogger() 
	{
		return getLogger(null);
	}

	/**
	 * Resolution order: a "logger" entry in props, then the environment's logger narrowed to a
	 * child named by getSubsystem (by default "arch.server"), then the LoggerHelper default when
	 * no environment is set.
	 */
	protected Logger getLogger( Map props) 
	{
		Logger logger = null; 

		if( props != null) 
			logger = ( Logger) props.get( "logger");
		
		if( logger != null) {
			return logger;
		}

		if( env== null) {
			logger = getDefaultLogger();			
		}else {
			String subsystem = getSubsystem();
			logger =   (subsystem == null) ? env.getLogger() : env.getLogger().getChild( subsystem) ;
		}
		return logger;
	}
	
	protected Logger getDefaultLogger()
	{
		boolean doConsoleOut = doConsoleOut(); 		
		String subsystem = getSubsystem();
		return ( subsystem == null) ? 
				 LoggerHelper.getDefaultLogger( doConsoleOut) : 
				 LoggerHelper.getDefaultLogger( subsystem, doConsoleOut);
	}

	/**
	 * An override returning null makes getLogger use the environment's logger without a child.
	 */
	protected java.lang.String getSubsystem() {
		return "arch.server" ;
	}

	protected boolean doConsoleOut() {
		return false;
	}

	/**
	 * Every failure, such as an unknown locator or a missing service, is logged as severe and
	 * rethrown with the cause's message.
	 */
	protected UserTransaction createUserTransaction() 
		throws ServerException
	{
		String LogSourceMethod = "createUserTransaction()";
		Class TxContextClass = UserTransaction.class;
		try {
		    ServiceLocator serviceLocator= env.getServiceLocator( "JNDIServiceLocator");    
		    return ( UserTransaction)serviceLocator.getService( TxContextClass.getName(), TxContextClass);	        
		}catch( Throwable t) {
			logger.severe( LogSourceClass, LogSourceMethod, t);
			throw new ServerException( "Unable to create UserTransaction :"+ t.getMessage(), t);
		}    	
	}

	/**
	 * Returns true only when this call created, began and stored a new transaction, so the caller
	 * owns it and must end it; false means one was already active for the request and the caller
	 * joins it.
	 */
	public boolean ensureTransaction()
		throws ServerException
	{		
	
		String LogSourceMethod = "ensureTransaction()";
		if( logger.isLoggable( Level.FINEST))
			logger.finest( LogSourceClass, LogSourceMethod, ">> ensureTransaction()");
				
		try {
			UserTransaction context = ( UserTransaction) RequestContext.getTransactionContext() ;				
			if( context == null){
				context = createUserTransaction(); 
				context.begin();
				// Stored only after begin succeeds, so a failed begin leaves the context empty.
				RequestContext.setTransactionContext(context);
				if( logger.isLoggable( Level.FINEST)){
					logger.finest( LogSourceClass, LogSourceMethod, "<<true");
					logger.finest( LogSourceClass, LogSourceMethod, "<<ensureTransaction()");
				}
				return true;
			}
			if( logger.isLoggable( Level.FINEST)){
				logger.finest( LogSourceClass, LogSourceMethod, "<<false");
				logger.finest( LogSourceClass, LogSourceMethod, "<<ensureTransaction()");
			}
			return false;
		}catch( Throwable t){
			if( logger.isLoggable( Level.SEVERE))
				logger.severe( LogSourceClass, LogSourceMethod, t);
			throw new ServerException( t);
		}
	}
	
	public void completeTransaction( boolean commit) 
		throws ServerException
	{

		String LogSourceMethod = "completeTransaction(boolean commit)";

		if( logger.isLoggable( Level.FINEST)){
			logger.finest( LogSourceClass, LogSourceMethod, ">> completeTransaction(boolean commit)");
			logger.finest( LogSourceClass, LogSourceMethod, ">>commit:"+ commit);
		}
		UserTransaction context = ( UserTransaction) RequestContext.getTransactionContext() ;				
		if( context == null)
			throw new ServerException( "Invoked transaction completion in an unknown Transaction Context.");
		
		try {	
			if( commit )
				context.commit();
			else
				context.rollback();
		}catch( Throwable  t){
			if( logger.isLoggable( Level.SEVERE))
				logger.severe( LogSourceClass, LogSourceMethod, t);
			throw new ServerException( t);
		}finally{
			// Runs even when commit or rollback throws, so a later ensureTransaction in the same
			// request starts a fresh transaction.
			RequestContext.unsetTransactionContext();
		}
		if( logger.isLoggable( Level.FINEST))
			logger.finest( LogSourceClass, LogSourceMethod, "<<completeTransaction(boolean commit)");
	}
	
	/**
	 * create is the flag ensureTransaction returned: the owner rolls back and clears the
	 * transaction, a joined caller only marks it rollback-only so the owner's commit fails. Every
	 * exception is discarded, so this never throws.
	 */
	protected void rollbackOnError( boolean create) 
    {
    	
        try {
    	    if (create) {
    	        completeTransaction(false);
    	    }else {
                UserTransaction context = ( UserTransaction) RequestContext.getTransactionContext() ;                
                if (context != null )
                    context.setRollbackOnly();
    	    }
    	}catch (Throwable ignore) {}
    }

    /**
     * Always returns true and ignores sessionKey.
     */
    public boolean cleanup( Object sessionKey) throws ServerException 
	{		
		return true;
	}
}
