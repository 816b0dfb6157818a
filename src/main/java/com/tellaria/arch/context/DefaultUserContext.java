/*
 * Keeps user data in two hash maps, one for session scope and one for request scope. Lookups
 * without a scope check the request map before the session map.
 */
package com.tellaria.arch.context;

import java.util.HashMap;
import java.util.Map;

public class DefaultUserContext implements UserContext {

  public final static String UserKey = "login.user";
  
  protected Map sessionContext = new HashMap(5);
  protected Map requestContext = new HashMap(5);

  /**
   * A scope other than SessionScope or RequestScope stores nothing and returns null.
   */
  public Object setValue(int scope, Object key, Object value) {
    switch(scope) {
      case SessionScope: return sessionContext.put(key, value);
      case RequestScope:  return requestContext.put(key, value);
    }
    return null;
  }
  public Object setValue(Object key, Object value) {
    return sessionContext.put(key, value);
  }

  public Object getValue(Object key) {
    // A key mapped to null in the request map also falls through to the session value.
    Object o = requestContext.get(key);
    if(o == null) {
      o = sessionContext.get(key);
    }
    return o;
  }
  public Object getValue(int scope, Object key) {
    switch(scope) {
      case SessionScope: return sessionContext.get(key);
      case RequestScope:  return requestContext.get(key);
    }
    return null;
  }
  public void remove(Object key) {
    requestContext.remove(key);
    sessionContext.remove(key);
  }

  public void remove(int scope, Object key) {
    switch(scope) {
      case SessionScope: sessionContext.remove(key);
                          break;
      case RequestScope:  requestContext.remove(key);
    }
  }
  public void removeAll() {
    requestContext.clear();
    sessionContext.clear();
  }

  public void removeAll(int scope) {
    switch(scope) {
      case SessionScope: sessionContext.clear(); break;
      case RequestScope:  requestContext.clear();
    }
  }

  /**
   * Uses the merged lookup, so a request-scoped login.user hides the session one.
   */
  public Object getUser() {
    return getValue(UserKey);
  }
  public void initialize(Object props) {}

  public void close() {
    // After close, every other method throws NullPointerException, since the maps are gone.
    sessionContext = null;
    requestContext = null;
  }

}
