/*
 * Service contract for giving an ExceptionHandler a logger and a message factory, then retrieving
 * it.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.service.exception.ExceptionHandler;

public interface ExceptionHandlerService extends Service {

	public void setLogger(Object Logger);

	public void setMessageFactory(Object messageFactory);

	public ExceptionHandler getExceptionHandler();
}
