package com.tellaria.arch.server.bo;

import com.tellaria.arch.dto.Message;
import com.tellaria.arch.util.Configurator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes a Message to a business object method chosen by its type and subtype. The class and
 * method names come from the config file named by the bo.config.file environment property.
 */
public class BODelegator extends AbstractBO
{
  public final static String Key_BOConfigFileName = "bo.config.file";
  private final static Class[] BOMethodParamTypes = new Class[] {Message.class};

  private Configurator boConfig;
  /**
   * Both caches are static, so all delegator instances share them, keyed only by "type.subType". A
   * key must therefore name the same class and method in every config that is loaded.
   */
  private static Map boMethodCache = Collections.synchronizedMap (new HashMap (60));
  private static Map boClassCache = Collections.synchronizedMap (new HashMap (21));
  /**
   * Holds every BO created through getBO so that cleanup can release it.
   */
  private List boCache;

  /* (non-Javadoc)
   * @see com.tellaria.arch.server.bo.BO#initialize(java.util.Map)
   */
  public void initialize (Map props)
  {
    super.initialize (props);
    // The config is loaded only on the first initialize. Later calls keep that config but start an
    // empty boCache.
    if (this.boConfig == null)
    {
      this.boConfig = new Configurator ();
      if (this.env == null)
        throw new BOException ("Environment is not initialized");

      this.boConfig.load (this.env.getPropertyAsString (BODelegator.Key_BOConfigFileName));
    }
    this.boCache = new ArrayList ();
  }

  /* (non-Javadoc)
   * @see com.tellaria.arch.server.bo.BO#cleanup()
   */
  public boolean cleanup ()
  {
    boolean result = true;
    // The &= operator does not short-circuit, so every BO is cleaned even after one returns false.
    // The result is true only if all returned true.
    for (Iterator i = this.boCache.iterator (); i.hasNext ();)
    {
      BO bo = (BO) i.next ();
      result &= bo.cleanup ();
    }
    return result;
  }

  public final Message handle (Message msg) throws BOException
  {
    try
    {
      // determine the BO method from the Message type/subtype
      String key = getKey (msg);
      // The method is resolved before the instance, so an unconfigured key fails before any BO is
      // created.
      Method m = getMethod (key);
      // Each message gets a newly created and initialized BO instance; instances are not reused.
      BO bo = getBO (key);
      preExec (bo, msg);
      Message result = exec (bo, msg, m, key);
      postExec (bo, msg, result);
      return result;
    }
    catch (BOException e)
    {
      // no need to wrap it in another BOException; just re-throw it
      throw e;
    }
    catch (Exception e)
    {
      // Any failure that is not already a BOException is wrapped here.
      throw new BOException ("Unable to handle Message " + e.toString (), e);
    }
  }

  /**
   * Hook called before the BO method is invoked.
   * 
   * @param bo
   * @param msg
   * @throws BOException If the pre-processing fails
   */
  protected void preExec (BO bo, Message msg) throws BOException
  {
  }

  /**
   * Hook called after the BO method has been invoked.
   * 
   * @param bo
   * @param req
   * @param res
   * @throws BOException If the post-processing fails
   */
  protected void postExec (BO bo, Message req, Message res) throws BOException
  {
  }

  /**
   * @param msg
   * @throws BOException
   */
  protected Message exec (BO bo, Message msg, Method m, String key)
    throws BOException
  {
    // invoke the BO method on the given BO object
    try
    {
      return (Message)m.invoke (bo, new Object[]{msg});
    }
    catch (BOException e)
    {
      // no need to wrap it in another BOException; just re-throw it
      throw e;
    }
    catch (InvocationTargetException e)
    {
      // The cause is the exception thrown by the BO method itself, so its text goes into the
      // message.
      throw new BOException ("Unable to invoke BO method '" + m + "' for Message "
                             + key + ":\n" + e.getCause ().toString (), e);
    }
    catch (Exception e)
    {
      throw new BOException ("Unable to invoke BO method '" + m + "' for Message "
                             + key + ":\n" + e.toString (), e);
    }
  }

  /**
   * @param msg
   */
  protected String getKey (Message msg)
  {
    // use the Message type/subtype as the key into the BO config
    return new StringBuffer (String.valueOf (msg.type)).append (".").append (msg.subType).toString ();
  }

  /**
   * @param key
   */
  protected Method getMethod (String key) throws BOException
  {
    // A cache hit skips both config lookups.
    Method m = (Method) BODelegator.boMethodCache.get (key);
    if (m != null)
      return m;

    Class clazz = getBOClass (key);
    // get the BO method name from the BO config
    String boMethodName = this.boConfig.getString (new StringBuffer (String.valueOf (key)).append (".method").toString ());
    if (boMethodName == null)
      throw new BOException ("BO method name not available for " + key);

    // look up the BO method taking a single Message argument
    try
    {
      // Only a public method, possibly inherited, that takes exactly one Message parameter
      // matches.
      m = clazz.getMethod (boMethodName, BODelegator.BOMethodParamTypes);
    }
    catch (Exception e)
    {
      throw new BOException ("Unable to find BO method '" + boMethodName
                             + "' for Message " + key, e);
    }
    // Concurrent misses for one key may each resolve the method; the last put wins.
    BODelegator.boMethodCache.put (key, m);
    return m;
  }

  /**
   * @param key
   */
  protected Class getBOClass (String key) throws BOException
  {
    // use the cached BO class, else load it by the name from the BO config
    Class clazz = (Class) boClassCache.get (key);
    if (clazz != null)
      return clazz;

    String boClassName = this.boConfig.getString (new StringBuffer (String.valueOf (key)).append (".class").toString ());
    if (boClassName == null)
      throw new BOException ("BO class name not available for " + key);

    // load the BO class
    try
    {
      // The class is loaded with Class.forName, that is, through this class's loader.
      clazz = Class.forName (boClassName);
    }
    catch (Exception e)
    {
      throw new BOException ("Unable to load BO class '" + boClassName
                             + "' for Message " + key, e);
    }

    boClassCache.put (key, clazz);
    return clazz;
  }

  /**
   * @param key
   */
  protected BO getBO (String key) throws BOException
  {
    Class clazz = getBOClass (key);
    try
    {
      // The class needs an accessible no-arg constructor and must implement BO. Otherwise the
      // failure is wrapped below.
      BO bo = (BO)clazz.newInstance ();
      // Each BO receives the delegator's own props.
      bo.initialize (this.props);
      this.boCache.add (bo);
      return bo;
    }
    catch (BOException e)
    {
      // no need to wrap it in another BOException; just re-throw it
      throw e;
    }
    catch (Exception e)
    {
      throw new BOException ("Unable to instantiate and initialize BO instance of "
                             + clazz + "' for Message " + key + ":\n" + e.toString (), e);
    }
  }
}
