/*
 * Service contract that hands out a root logger or a logger for a named module.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.service.logging.Logger;

public interface LoggerService  extends Service {

  public Logger getLogger( String moduleName );
  
  public Logger getLogger();
}
