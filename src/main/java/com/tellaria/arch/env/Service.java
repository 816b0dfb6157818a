/*
 * Contract for a pluggable service initialized from its Configuration.
 */
package com.tellaria.arch.env;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;

public interface Service {

    public void   initialize(Configuration config) throws ResourceException;

}
