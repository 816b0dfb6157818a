package com.tellaria.arch.server.j2ee.bean;

import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.bo.BO;
import com.tellaria.arch.server.j2ee.env.DefaultJ2EEServerEnvironment;
import com.tellaria.arch.server.j2ee.env.J2EEServerEnvironment;
import com.tellaria.arch.service.ServiceLocator;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerHelper;
import com.tellaria.arch.service.msg.MessageFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This class is intended to be the base for other session beans
 * that implement the java bean's own methods.
 * It provides logging, access to the {@link J2EEServerEnvironment}, access to
 * the {@link BO}s and transaction HAndling
 */
public abstract class AbstractSessionBean implements SessionBean {

	protected transient J2EEServerEnvironment env;
	protected transient Logger logger;
	protected transient SessionContext sessionContext;
	protected transient Context context;
	protected DataSource dataSource;
	public static final String LoggerSubsystem = "arch.server.j2ee";

	/**
	 * Subclass overrides of getSubsystem and doConsoleOut run here, before the subclass's own
	 * fields are initialised, so they must not depend on them.
	 */
	public AbstractSessionBean() throws ServerException {
		initializeBean();
	}

	public static final String LogSourceClass = AbstractSessionBean.class.getName();

	/**
	 * Initialize this bean from environment. Call this method only
	 *  when creating this bean from container
	 */
	protected void initializeBean() throws ServerException {
		try {
			// The environment is set before the logger because getLogger takes a child of the
			// environment logger and falls back to a default only when env is null.
			this.env = getJ2EEServerEnvironment();
			this.logger = getLogger();
		} catch (Throwable th) {
			// Printed to stderr because the logger may not exist yet when initialisation fails.
			th.printStackTrace(System.err);
			throw new ServerException(th);
		}
	}

	protected Logger getLogger() {
		return getLogger(null);
	}

	protected Logger getLogger(Map props) {
		Logger logger = null;
		if (props != null) {
			logger = (Logger) props.get("logger");
		}
		// A logger passed in the map wins over the environment or default one.
		if (logger != null)
			return logger;
		
		if (env == null)
			logger = getDefaultLogger();
		else {
			String subsystem = getSubsystem();
			// A null subsystem uses the environment logger itself rather than a child.
			logger = subsystem == null  ? env.getLogger() : env.getLogger().getChild(subsystem);
		}
			
		return logger;
	}
	
	/**
	 * Based on the condition to use console out as log target or not.
	 */
	protected Logger getDefaultLogger() {
		boolean doConsoleOut = doConsoleOut();
		String subsystem = getSubsystem();
		Logger logger = subsystem == null ? LoggerHelper.getDefaultLogger(doConsoleOut) : 
			LoggerHelper.getDefaultLogger(subsystem, doConsoleOut);
		
		return logger;
	}
	
	protected String getSubsystem() {
		return LoggerSubsystem;
	}
	
	protected boolean doConsoleOut() {
		return false;
	}

	/**
	 * Called when setting SessionContext
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		this.sessionContext = sessionContext;
	}

	/**
	 * Called when the container removes this bean.
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		cleanupBean();
	}

	/**
	 * Called when restoring a bean from process backup
	 */
	public void ejbActivate() throws EJBException, RemoteException {
		try {
			// Transient fields are null after passivation, so the environment and logger are
			// rebuilt here.
			initializeBean();
		} catch (ServerException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Called when saving a bean from process backup
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		cleanupBean();
	}

	/**
	 * Set all bean resources to null. Called when saving this bean to
	 * backup and when removing it.
	 */
	protected void cleanupBean() throws EJBException, RemoteException {
		// dataSource is not cleared, so the looked-up DataSource is reused after activation.
		env = null;
		logger = null;
		sessionContext = null;
	}

	/**
	 * Return the environment created just for the j2ee server.
	 * @return J2EEServerEnvironment
	 * @throws ResourceException
	 */
	protected J2EEServerEnvironment getJ2EEServerEnvironment() throws ResourceException {
		J2EEServerEnvironment env =
			(J2EEServerEnvironment) DefaultJ2EEServerEnvironment.getSingleton();
		return env;
	}

	/**
	 * Return the ejb home object for the given class, looked up through the
	 * JNDI service locator of the environment.
	 * @param clazz class of the ejb home to look up.
	 * @return object that represents the home, or null if the locator is unavailable.
	 */
	protected Object getHome(Class clazz) {
		ServiceLocator sLocator = null;
		try {
			sLocator = env.getServiceLocator(J2EEServerEnvironment.ServiceLocator_JNDILookup);
		} catch (ResourceException re) {
			return null;
		}
		return sLocator.getService(clazz);
	}

	protected MessageFactory getMessageFactory() {
		try {
			return env.getMessageFactory();
		} catch (ResourceException re) {
			return null;
		}
	}

	private void initDataSource() throws ServerException {
		String LogSourceMethod = "initDataSource()";
		InitialContext initCtx = null;
		try {
			initCtx = new InitialContext();
			String dsName = env.getPropertyAsString("datasource.name");
			// The JNDI name comes from the "datasource.name" environment property.
			dataSource = (DataSource) initCtx.lookup(dsName);
		} catch (NamingException ne) {
			logger.finest(LogSourceClass, LogSourceMethod, ne);
			throw new ServerException(ne);
		} finally {
			try {
				if (initCtx != null)
					initCtx.close();
			} catch (NamingException ne) {
				logger.finest(LogSourceClass, "Error closing context: ",
						" >>" + ne);
			}
		}
	}

	protected BO getBO(Class cls) throws ServerException {
		String LogSourceMethod = "getBO(Class)";
		try {
			BO bo = (BO) cls.newInstance();
			// The BO receives a fresh connection through getBOProperties, so each call opens one
			// connection that must be released later.
			bo.initialize(getBOProperties());
			return bo;
		} catch (Exception ex) {
			logger.severe(LogSourceClass, LogSourceMethod, ex);
			throw new ServerException(ex);
		}
	}

	public Map getBOProperties() throws ResourceException {
		Map props = new HashMap(3);
		props.put("environment", env);
		// Opens a new connection on every call; the caller owns it and should pass it to
		// releaseConnection or closeConnection.
		props.put("key.jdbc.connection", getConnection());
		return props;
	}

	protected Connection getConnection() throws ServerException {
		try {
			// The DataSource is looked up lazily on the first request and then kept.
			if (dataSource == null)
				initDataSource();
			return dataSource.getConnection();
		} catch (SQLException sqlex) {
			throw new ServerException(sqlex);
		}
	}

	protected void closeConnection(Connection con) throws ServerException {
		try {
			if (con != null)
				con.close();
		} catch (SQLException sqlex) {
			throw new ServerException(sqlex);
		}
	}
	
	protected void releaseConnection(Connection con, boolean commit)
			throws ServerException {
		String LogSourceMethod = "releaseConnection(con, commit)";

		// Logs before the null check, so a null connection is still logged.
		if (logger.isLoggable(Level.FINEST))
			logger.finest(LogSourceClass, LogSourceMethod, ">>" + con + "," + commit);
		if (con == null)
			return;
		try {
			if (commit) {
				con.commit();
			} else {
				con.rollback();
			}
		} catch (SQLException sqlex) {
			// Only a failed commit is reported; a failed rollback is swallowed and the connection
			// is still closed.
			if (commit) {
				//allow rollback error to be eaten.
				String msg = "Unable to commit : " + sqlex.getMessage();
				logger.severe(LogSourceClass, LogSourceMethod, ">>" + msg);
				logger.severe(LogSourceClass, LogSourceMethod, ">>" + sqlex);
				throw new ServerException(msg, sqlex);
			}
		} finally {
			try {
				// Runs even after a commit failure, so the connection is never left open by this
				// method.
				con.close();
			} catch (SQLException sqlex) {
				logger.severe(LogSourceClass, LogSourceMethod,
						">>Unable to close connection" + sqlex.getMessage());
				logger.severe(LogSourceClass, LogSourceMethod, sqlex);
			}
		}

	}
}
