/*
 * Creates a root Logger from a LoggerConfiguration during initialize, then hands out either that
 * logger or a named child of it. Both getters need initialize to have run, because logger starts
 * as null.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerConfiguration;
import com.tellaria.arch.service.logging.LoggerHelper;

import java.io.IOException;

public class DefaultLoggerService implements LoggerService {

  protected Logger logger = null;

  public void  initialize( Configuration config ) throws ResourceException {

    try {
      logger = LoggerHelper.createLogger( (LoggerConfiguration)config );
    }
    catch( IOException e) {
      // I/O failures while the logger is being built are rethrown as ResourceException.
      throw new ResourceException( e );
    }
  }

  public Logger getLogger( String moduleName ) {
    return logger.getChild( moduleName );
  }
  
  public Logger getLogger() {
    return logger;
  }
}
