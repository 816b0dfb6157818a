/*
 * Creates objects by name: a properties bundle maps each key to a class name, and get turns its
 * argument into a key, looks up the class and instantiates it through the no-argument constructor.
 * One instance is built eagerly when the class loads and is shared through getSingleton. The
 * bundle is read in the constructor, and subclasses can replace the key, lookup or resource stream
 * through the protected hooks.
 */
package com.tellaria.crud.factory;

import java.io.IOException;
import java.io.InputStream;
import java.util.PropertyResourceBundle;

public class BeanFactory
{
    protected PropertyResourceBundle bundle = null ;
    /**
     * Built during class initialization, so a missing or unreadable bundle makes the first use of
     * BeanFactory fail.
     */
    protected static BeanFactory beanFactory = new BeanFactory() ;
    private static final String BeanProperties = "BeanProperties.properties";
    
    public BeanFactory()
    {
        initialize();
    }

    public static BeanFactory getSingleton()
    {
        return beanFactory;
    }

    protected void initialize()
    {
        try
        {
            bundle = (PropertyResourceBundle) getBundle();
        }
        catch(Throwable t)
        {
            throw new RuntimeException(t);
        }
    }

    protected Object getBundle() throws IOException
    {
        return new PropertyResourceBundle(getResourceStream());
    }

    public Object get(Object obj) throws FactoryException
    {
        Object key = getKey(obj);
        Object factoryObj = getInstance(key);
        
        // The default getInstance either returns a new object or throws, so this branch is reached
        // only through an override that returns null.
        if(factoryObj == null)
        { 
            throw new FactoryException("unable to get instance from factory");
        }
        
        return factoryObj;
    }

    protected Object getKey(Object obj)
    {
        // in the default implementation the argument passed in is the key itself.
        return obj;
    }

    protected Object getInstance(Object key)
    {
        Object instance = null;
        try
        {
            // A missing key, a non-String key, a class that cannot be loaded and a bundle cleared
            // by cleanup all end up here, rethrown as a RuntimeException that wraps the cause.
            String className = getClassName((String)key);
            Class cls = Class.forName(className);
            instance =  cls.newInstance();
            return instance;
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    protected String getClassName(String name)
    {
        if(bundle == null)
        {
            return null;
        }

        return bundle.getString(name);
    }

    protected Object getResource(String key)
    {
        // Unlike getClassName, this returns null instead of throwing when the bundle is cleared or
        // the key is absent.
        if(bundle == null || key == null)
        {
            return null;
        }
        try
        {
            return bundle.getString(key);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    protected InputStream getResourceStream()
    {
        return getClass().getResourceAsStream(BeanProperties);
    }

    public void cleanup()
    {
        // cleanup removes the cache, so the bundle is set to null.
        // you will have to initialize the bundle again!
        bundle = null;
    }

    public static void main(String[] args)
    {
        // Sample Code for test
        BeanFactory bf = BeanFactory.getSingleton();
        Object obj = bf.get("object");
        System.out.println("The instance from the Factory is " + obj);
    }
}
