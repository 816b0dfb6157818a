/*
 * Adds JTA transaction control to DefaultServiceServer, using the env and logger fields it
 * inherits. ensureTransaction fetches a UserTransaction through the environment's
 * "JNDIServiceLocator", begins it and stores it in RequestContext. completeTransaction later
 * commits or rolls it back and removes it from the context. The boolean from ensureTransaction
 * tells a caller whether it owns the transaction, and rollbackOnError takes that same flag.
 */
package com.tellaria.arch.server.manager.j2ee;

import com.tellaria.arch.context.RequestContext;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.manager.DefaultServiceServer;
import com.tellaria.arch.service.ServiceLocator;
import com.tellaria.arch.service.logging.Level;

import javax.transaction.UserTransaction;

public abstract class AbstractJ2EEServiceServer extends DefaultServiceServer 
{    
    /**
     * Source class name written with every log entry here.
     */
    public static final String LogSourceClass = AbstractJ2EEServiceServer.class.getName();

    protected AbstractJ2EEServiceServer() 
    {
        
    }


        
    /**
     * Looks the service up by the UserTransaction interface name; any failure is logged as severe
     * and wrapped in a ServerException that keeps the cause's message.
     */
    protected UserTransaction createUserTransaction() 
        throws ServerException
    {
        String LogSourceMethod = "createUserTransaction()";
        Class TxContextClass = UserTransaction.class;
        try {
            ServiceLocator sLocator = env.getServiceLocator( "JNDIServiceLocator");  	        
            return (UserTransaction) sLocator.getService(TxContextClass.getName(), TxContextClass);	        

        }catch( Throwable t) {
            logger.severe( LogSourceClass, LogSourceMethod, t);
            throw new ServerException( "Unable to create UserTransaction :"+ t.getMessage(), t);
        }    	
    }
    
    /**
     * True means this call began and stored a new transaction, which the caller must end later;
     * false means one was already active for the request and is joined.
     */
    public boolean ensureTransaction()
        throws ServerException
    {		
	
        String LogSourceMethod = "ensureTransaction()";

        if (logger.isLoggable( Level.FINEST)) {
            logger.finest( LogSourceClass, LogSourceMethod, ">> ensureTransaction()");
        }
        try {
            UserTransaction context = ( UserTransaction) RequestContext.getTransactionContext() ;				
            if( context == null) {
                context = createUserTransaction();        
                context.begin();
                // Stored only after begin succeeds.
                RequestContext.setTransactionContext( context);     
		        if ( logger.isLoggable(Level.FINEST)){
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
            // Unlike the trace lines, this severe entry is written without a level check.
            logger.severe( LogSourceClass, LogSourceMethod, t);
            throw new ServerException( t);
        }
    }

	public void completeTransaction( boolean commit) 
        throws ServerException
	{
		String LogSourceMethod = "completeTransaction(boolean commit)";
		if( logger.isLoggable( Level.FINEST)) {
			logger.finest( LogSourceClass, LogSourceMethod, ">>completeTransaction(boolean commit)");
			logger.finest( LogSourceClass, LogSourceMethod, ">>commit :"+ commit);
		}
		UserTransaction context = ( UserTransaction) RequestContext.getTransactionContext();
		
		// A missing transaction is reported before any commit or rollback is tried.
		if( context == null) {
			throw new ServerException( "Invoked transaction completion in an unknown Transaction Context.");
		}
		try {
			if( commit ) {
				context.commit();
			}else {
				context.rollback();
			}
		}catch( Throwable t) {
			logger.severe( LogSourceClass, LogSourceMethod, t);
			throw new ServerException( t);
			
		}finally{
			// Clears the context whether or not commit or rollback threw.
			RequestContext.unsetTransactionContext();
		}
		if( logger.isLoggable( Level.FINEST)) {
			logger.finest( LogSourceClass, LogSourceMethod, "<<completeTransaction(boolean commit)");		
		}
	}

	/**
	 * With create true, rolls back and clears the owned transaction; otherwise marks the joined
	 * one rollback-only and leaves ending it to the owner. All exceptions are discarded.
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

}
