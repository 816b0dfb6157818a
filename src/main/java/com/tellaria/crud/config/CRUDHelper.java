/*
 * Resolves a data object's class name to an instance of the class that does its CRUD work, using a
 * name-to-class mapping read once from a properties file. getInstance lazily creates the one
 * shared helper, and its constructor fills beanProperties. getBeanObject looks a key up, loads the
 * mapped class by reflection and creates it with its no-argument constructor. getList builds such
 * an object and returns its list() result.
 */
package com.tellaria.crud.config;

import com.tellaria.crud.CrudCCI;
import com.tellaria.crud.CrudException;
import com.tellaria.crud.bean.ObjectBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.PropertyResourceBundle;

public class CRUDHelper
{
	protected static final String CRUDConfigFile = "crud.bean.properties";
	
	private static CRUDHelper instance = null;
	
	public static CRUDHelper getInstance() 
	{
		if (instance == null )
		{
			instance = new CRUDHelper();
		}
		return instance;
	}
	
	/**
	 * Maps each key of the properties file to the fully qualified class name it names; it is
	 * filled only by the constructor and not changed afterwards.
	 */
	private Map beanProperties = new HashMap(12);
	
	protected CRUDHelper()
	{
		getBeanProperties() ;
	}
	
	private InputStream getResourceStream(String file) 
	{
		// A relative resource name is resolved against the package of the runtime class, so the
		// file is expected beside this class on the classpath.
		return this.getClass().getResourceAsStream(file);
	}

	private void getBeanProperties() 
	{
		InputStream iStream = getResourceStream(CRUDConfigFile) ;
		try 
		{
			// The bundle reads the whole stream here, so a read error leaves the map empty; the
			// error is only printed.
			PropertyResourceBundle resource = new PropertyResourceBundle(iStream);
			Enumeration keys = resource.getKeys() ;
			while(keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();
				String className = resource.getString(key);
				beanProperties.put(key,className) ;
			}	
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try { if (iStream != null) iStream.close(); } catch (IOException e) { }
		}
	}
	
	public CrudCCI getBeanObject(ObjectBean objectBean) 
	{
		String dtoClassName = objectBean.getQualifiedClassName();
		Object objBean = null;
		// The lookup key is the bean's qualified class name; reflection failures are printed and
		// null is returned instead of an instance.
		String className = (String)beanProperties.get(dtoClassName) ;
		try
		{
			Class objClass = Class.forName(className);
			objBean = objClass.newInstance() ;
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return (CrudCCI) objBean;
	}
	
	public CrudCCI getBeanObject(String dtoClassName) 
	{
		Object objBean = null ;
		
		String clsName = (String)beanProperties.get(dtoClassName) ;
		try 
		{
			Class objClass = Class.forName(clsName);
			objBean = objClass.newInstance() ;
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return (CrudCCI) objBean;
	}
	
	public Collection getList(String className) throws CrudException
	{
		CrudCCI crudCCI = getBeanObject(className);
		Collection list = null;
		try 
		{
			list = crudCCI.list();
		} 
		catch (Exception e) 
		{
		 	e.printStackTrace();
		 	// Any failure is wrapped in CrudException, including the one raised when getBeanObject
		 	// returned null after a failed lookup or instantiation.
		 	throw new CrudException(e);
		}
		return list;
	}
}
