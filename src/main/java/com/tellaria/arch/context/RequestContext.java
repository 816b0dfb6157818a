/*
 * Holds per-thread request state in a map kept in a static ThreadLocal, reached only through
 * static methods. Timers form a per-thread stack of start times, so each stop in a nested timing
 * pairs with the latest start. Page and transaction contexts sit in the same map under fixed keys.
 */
package com.tellaria.arch.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestContext implements Context {

  /**
   * Nested example: start at 1000 and start at 1500; stopTimer at 1700 returns 200, then stopTimer
   * at 2000 returns 1000.
   */
  public static long startTimer() {
    Long timer = new Long(System.currentTimeMillis());
    List list = (List)get(Timer);
    if(list == null) {
      list = new ArrayList(5);
      set(Timer, list);
    }
    list.add(timer);
    return timer.longValue();
  }

  /**
   * Reads the newest start time without removing it; returns 0 when no timer is running.
   */
  public static long getElapsed() {
    List list = (List)get(Timer);
    if((list == null) || (list.size() == 0)) {
      return 0;
    }
    Long timer = (Long)list.get(list.size() - 1);
    return System.currentTimeMillis() - timer.longValue();
  }

  public static long stopTimer() {
    List list = (List)get(Timer);
    if((list == null) || (list.size() == 0)) {
      return 0;
    }
    int top = list.size() - 1;
    Long timer = (Long)list.remove(top);
    return System.currentTimeMillis() - timer.longValue();
  }

  public static void setTransactionContext(Object ctx) {
    set(TransactionContext, ctx);
  }

  public static Object getTransactionContext() {
    return get(TransactionContext);
  }

  public static void unsetTransactionContext() {
    unset(TransactionContext);
  }
  
  public static void setPageContext(Object ctx) {
    set(PageContext, ctx);
  }
  
  public static Object getPageContext() {
    return get(PageContext);
  }
  
  public static void unsetPageContext() {
    unset(PageContext);
  }
  
  public static void set(String key, Object value) {
    Map map = (Map)threadLocal.get();
    if(map == null) {
      // The map is created on the first set for each thread, so get and unset return null for
      // threads that never set a value.
      map = new HashMap(5, 1.0F);
      threadLocal.set(map);
    }
    map.put(key, value);
  }

  public static Object get(String key) {
    Map map = (Map)threadLocal.get();
    if(map == null) {
      return null;
    }
    return map.get(key);
  }

  public static Object unset(String key) {
    Map map = (Map)threadLocal.get();
    if(map == null) {
      return null;
    }
    return map.remove(key);
  }

  public void initialize(Object props) {
  }

  protected RequestContext() {
  }

  protected static final String Timer = "Timer";
  protected static final String PageContext = "PageContext";
  protected static final String TransactionContext = "TransactionContext";

  protected static ThreadLocal threadLocal = new ThreadLocal();

}
