package com.tellaria.arch.server.j2ee.env;

import com.tellaria.arch.server.env.ServerEnvironment;
import com.tellaria.arch.service.ServiceLocator;

/**
 * Interface to access the environment of a ejb server. 
 * This is the interface to access the application context information and
 * other resources that has been loaded at start-up
 */

public interface J2EEServerEnvironment extends ServerEnvironment {

	/** Lookup ejb sessions from the server's JNDI repository */
	public static final String ServiceLocator_EJBLookup 
						= "EJBServiceLocator";
	
	/** Lookup ejb sessions from the server's JNDI repository */
	public static final String ServiceLocator_JNDILookup 
						= "JNDIServiceLocator";


	/**
	 * Separate from getServiceLocator; AbstractSessionBean.getHome uses getServiceLocator with
	 * ServiceLocator_JNDILookup instead of this factory.
	 */
	ServiceLocator getEJBHomeFactory();

}
