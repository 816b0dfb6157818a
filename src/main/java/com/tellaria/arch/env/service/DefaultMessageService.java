/*
 * Builds a default MessageFactory of the class named by the configuration's message hook, or
 * LocalizedMessageFactory when no hook is set. It also caches per-locale factories of that same
 * class. initialize must run before any getter, because both the default factory and the cache are
 * set there. Each successful initialize replaces the cache with an empty one.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.msg.LocalizedMessageFactory;
import com.tellaria.arch.service.msg.MessageConfiguration;
import com.tellaria.arch.service.msg.MessageFactory;
import com.tellaria.arch.service.msg.MessageInfo;

import java.util.HashMap;

public class DefaultMessageService implements MessageService {

  private static final String DefaultMessageFactoryClassName = LocalizedMessageFactory.class.getName();

  protected MessageInfo    msgInfo;
  protected MessageFactory defaultMF;
  protected HashMap        localizedMF;
  
  public void initialize( Configuration config ) throws ResourceException {
    // Passes a null locale to the two-argument form.
    initialize( config, null );
  }
  
  public void initialize( Configuration config, Local locale )
      throws ResourceException {
    
    MessageConfiguration mc = (MessageConfiguration ) config;
    
    msgInfo = (MessageInfo)mc.getConfigInfo();
    
    String hook = msgInfo.getMessageHook();
    
    if( hook == null ) hook = DefaultMessageFactoryClassName;
    
    try {
      Class clazz = Class.forName( hook );
      defaultMF = (MessageFactory)clazz.newInstance();
      defaultMF.initialize( msgInfo, locale );
    }
    catch( Exception e ) {
      throw new ResourceException( e );
    }
    
    // The cache is created only after the default factory has been built, so a failed initialize
    // leaves it untouched.
    localizedMF = new HashMap();
  }

  public MessageFactory getMessageFactory() {
    return defaultMF;
  }

  public void setLocal( Local locale ) {
    defaultMF.setLocal( locale );
  }
  
  public MessageFactory getMessageFactory( Local locale ) {

    // The cache is keyed by locale.getLocalKey(), so Local objects with the same key share one
    // factory. A miss builds a new factory and stores it.
    MessageFactory mf = (MessageFactory)localizedMF.get( locale.getLocalKey() );
    
    if( mf == null ) mf = createLocalizedMF( locale );
    
    return mf;
  }

  protected MessageFactory createLocalizedMF( Local locale ) {

    try {
      // Uses defaultMF's runtime class, so localized factories match whichever hook class was
      // configured. That class needs an accessible no-argument constructor.
      MessageFactory mf = (MessageFactory)defaultMF.getClass().newInstance();
      
      mf.initialize( msgInfo, locale );
      localizedMF.put( locale.getLocalKey(), mf );
      
      return mf;
    }
    catch( Exception e ) {
      // Wrapped in an unchecked exception that names the locale key, because
      // getMessageFactory(Local) declares no checked exceptions.
      throw new RuntimeException( new StringBuffer( "Unable to create localized message factory for local '" )
        .append( locale.getLocalKey() )
        .append( "'" )
        .toString(), e );
    }
  }
}
