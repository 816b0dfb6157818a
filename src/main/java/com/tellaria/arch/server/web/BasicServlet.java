/*
 * Serves HTTP GET and POST alike by reading one Java-serialized Message from the request body,
 * passing it to processMessage, calling cleanup on the result and writing that result back
 * serialized in the response body. The constructor runs initialize, which takes the environment
 * from a singleton and then picks a logger from it. Subclasses change behaviour by overriding
 * processMessage, getSubsystem, doConsoleOut or getEnvironment. When any step fails, the exception
 * itself is serialized as the response.
 */
package com.tellaria.arch.server.web;

import com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment;
import com.tellaria.arch.dto.Message;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.server.StatelessServer;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerHelper;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BasicServlet extends HttpServlet {
	
	public static final String LogSourceClass = BasicServlet.class.getName();
	
	/** The classes a request's Message and its info may be made of; others are refused. */
	protected static final String ContentClasses = "com.tellaria.**;java.lang.*;java.util.*;java.math.*;java.sql.*;!*";
	
	protected
	ApplicationEnvironment env;
	
	protected
	Logger logger;
	
	public BasicServlet () { initialize(); }
	
	public void initialize () { initialize(getEnvironment()); }
	
	protected
	ApplicationEnvironment getEnvironment() { return (ApplicationEnvironment) DefaultJSPClientEnvironment.getSingleton(); }
	
	public void initialize (ApplicationEnvironment environment) {
		try
		{
			this.env = environment;
			
			// getLogger reads env, so env must be assigned before this call.
			this.logger = getLogger();
			
		}catch (Exception e) { throw new RuntimeException(e); }
	}
		
		protected
		Logger getLogger () {

			Logger logger = null;
			
			// With no environment, a default logger is built from the subsystem name and the
			// console flag instead.
			if (env == null) {
				logger = getDefaultLogger();
			} else {
				String subsystem = getSubsystem();
				// A null subsystem falls back to the environment's root logger rather than a
				// child.
				logger = (subsystem != null) ?
							env.getLogger().getChild(subsystem) :
								env.getLogger();
			}
					
			return logger;
		}

		protected
		Logger getDefaultLogger () {
			
			boolean doConsoleOut = doConsoleOut();
			String subsystem = getSubsystem();
			return (subsystem != null) ? 
				LoggerHelper.getDefaultLogger(subsystem, doConsoleOut) :
					LoggerHelper.getDefaultLogger(doConsoleOut) ; 
				
		}
		
		protected
		String getSubsystem () { return "arch.server.web"; }
		
		protected
		boolean doConsoleOut () { return false; }
	
	protected 
	StatelessServer getStatelessServer () { return this.env.getStatelessServer(); }

	
	protected
	Object getContent (HttpServletRequest request) throws Exception {
		
		ObjectInputStream in = new ObjectInputStream( request.getInputStream() ) ;
		// The filter is set before readObject so every class in the stream's object graph is
		// checked; a class it refuses makes readObject throw, and processRequest reports that as a
		// read failure.
		in.setObjectInputFilter( ObjectInputFilter.Config.createFilter( ContentClasses ) );
		return in.readObject();
			
	}
	
	protected
	void sendResponse (Object responseInfo, HttpServletResponse response) throws Exception {
		
		ObjectOutputStream out =  new ObjectOutputStream ( response.getOutputStream() );

		out.writeObject(responseInfo);
		
	}
	
	protected
	Message processRequest (HttpServletRequest request) {
		
		final String LogSourceMethod = "processRequest(HTTPServletRequest request)"; 
		Message requestInfo = null, responseInfo = null;
		// An object that is not a Message fails this cast and is handled like any other read
		// failure.
		try { requestInfo = (Message) getContent(request); }
		catch (Exception e) {
		    logger.severe(LogSourceClass, LogSourceMethod, new StringBuffer(">>").append(e).toString()); 
		    throw new RuntimeException("Unable to read request info : " + e.getMessage(), e);
		}
		
		// A null from processMessage makes cleanup throw, which is logged with the request and
		// rethrown like any processing failure.
		try { responseInfo = processMessage(requestInfo); responseInfo.cleanup(); }
		catch (Exception e) {
			 logger.severe(LogSourceClass, LogSourceMethod, "Request Info : " + requestInfo);
			 logger.severe(LogSourceClass, LogSourceMethod, new StringBuffer(">>").append(e).toString()); 
			 throw new RuntimeException("Unable to parse request : " + e.getMessage(), e);
		}
		
		return responseInfo;
	
	}
	
	protected
	Message processMessage (Message req) { return req; }
	
	public void doPost (HttpServletRequest request, HttpServletResponse response) { doGet(request, response); }
	
	public 
	void doGet (HttpServletRequest request, HttpServletResponse response) {
		
		final String LogSourceMethod = "doGet(HttpServletRequest request, HttpServletResponse response)"; 
		try { 
			Object responseInfo = processRequest(request); 
			sendResponse(responseInfo, response); 
		} catch (Exception ex) { 
			logger.severe(LogSourceClass, LogSourceMethod, ex); 
					 // The client receives the serialized exception in place of a Message; if
					 // writing that fails as well, both exceptions are only logged.
					 try { sendResponse(ex, response); }
					 catch (Exception e) { 
						logger.severe(LogSourceClass, LogSourceMethod, ex); 
						logger.severe(LogSourceClass, LogSourceMethod, e); 
					 }
		}
	}


}
