/*
 * Declares a per-user key-value store split into session and request scopes, chosen by the int
 * constants below.
 */
package com.tellaria.arch.context;

public interface UserContext extends Context {

  /**
   * DefaultUserContext ignores any other scope value.
   */
  public final static int SessionScope = 1;
  public final static int RequestScope  = 2;

  public Object setValue(int scope, Object key, Object value);
  public Object setValue(Object key, Object value);
  public Object getValue(Object key);
  public Object getValue(int scope, Object key);
  public void remove(Object key);
  public void remove(int scope, Object key);
  public void removeAll(int scope);
  public void removeAll();
  public void close();

}
