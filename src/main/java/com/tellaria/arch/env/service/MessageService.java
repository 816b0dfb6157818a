/*
 * Service contract for a default message factory plus per-locale factories, initialized with an
 * optional starting locale.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.env.Service;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.msg.MessageFactory;

public interface MessageService extends Service {

  public void initialize( Configuration config, Local locale ) throws ResourceException;
  /**
   * In DefaultMessageService this changes only the default factory's locale.
   */
  public void setLocal( Local locale );
  public MessageFactory getMessageFactory();
  public MessageFactory getMessageFactory( Local locale );
}
