/*
 * Holds one DefaultExceptionHandler, created with the service, and forwards the logger, message
 * factory and configuration to it. Callers set it up through this service and then get it with
 * getExceptionHandler.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.exception.DefaultExceptionHandler;
import com.tellaria.arch.service.exception.ExceptionHandler;
import com.tellaria.arch.service.logging.Logger;

public class DefaultExceptionHandlerService implements
		ExceptionHandlerService {

	protected ExceptionHandler eh = new DefaultExceptionHandler();

	public void setLogger(Object logger) {
		// The argument is cast, so any object other than a Logger fails here with a
		// ClassCastException.
		eh.setLogger((Logger) logger);
	}

	public void setMessageFactory(Object messageFactory) {
		eh.setMessageFactory(messageFactory);
	}

	public void initialize(Configuration config) throws ResourceException {
		eh.initialize(config);
	}

	public ExceptionHandler getExceptionHandler() {
		return eh;
	}
}
