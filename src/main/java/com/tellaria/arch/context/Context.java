/*
 * Declares a serializable context set up from an untyped properties object.
 */
package com.tellaria.arch.context;

import java.io.Serializable;

public interface Context extends Serializable {

  public void initialize(Object props);

}
