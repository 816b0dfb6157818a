package com.tellaria.crud;

import com.tellaria.crud.bean.AttributeBean;
import com.tellaria.crud.bean.ObjectBean;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Builds value objects from object beans using reflection.
 */
public class DTOBuilder 
{
  /**
   * <PRE>
   * Instantiates the bean's class and fills in its attribute values.
   * @param objBean
   * @throws Exception
   * </PRE>
   */
  public Object buildObject( ObjectBean objBean ) throws Exception
  {
    String dtoClassName = objBean.getQualifiedClassName();
    Object obj = null;
    
    try
    {
      // Needs a public no-argument constructor. Only ClassNotFoundException is turned into the
      // message below; other instantiation errors propagate unchanged.
      obj = Class.forName( dtoClassName ).newInstance();
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      throw new Exception( 
                "Unable to locate the requested class " + dtoClassName );
    }

    // Plain attributes are set first, then identifiers. An attribute whose component visibility is
    // not "true" is skipped.
    setPropertyValues( objBean.getAttributeList(), obj );
    setOIDPropertyValues( objBean.getOIDAttributeList(), obj, objBean.getDispatch() );

    return obj;
    
  }
  /**
   * <PRE>
   * Sets the values of all attributes whose component is visible.
   * @param list
   * @param object
   * @throws Exception
   * </PRE>
   */
  public void setPropertyValues( Collection list, Object object )
        throws Exception
  {
    // A null list is treated as empty.
    if( list == null )
    {
    	list = new ArrayList(1);
    }
    Iterator i = list.iterator();
    while( i.hasNext() )
    {
    	AttributeBean attBean = (AttributeBean)i.next();
    	if( Invariants.TRUE.equalsIgnoreCase( attBean.getComponent().getVisibility() ) )
    	{
    		setBeanValues( attBean, object );
    	}
    }
  }

  /**
   * <PRE>
   * Sets the values of the object identifier attributes; on create only
   * the visible ones are set.
   * @param list
   * @param object
   * @param dispatch
   * @throws Exception
   * </PRE>
   */
  public void setOIDPropertyValues( Collection list, Object object, String dispatch ) 
        throws Exception
  {
  	
  	if( list == null )
  	{
  		list = new ArrayList(1);
  	}
		Iterator i = list.iterator();
		while( i.hasNext() )
		{
			AttributeBean attBean = (AttributeBean)i.next();
			// On create, only identifiers whose component is visible are set. On every other
			// dispatch, including null, all identifiers are set.
			if( Invariants.CREATE.equalsIgnoreCase( dispatch ) )
			{
				if( Invariants.TRUE.equalsIgnoreCase( attBean.getComponent().getVisibility() ) )
				{
					setBeanValues( attBean, object );
				}
			}
			else
			{
				setBeanValues( attBean, object );
			}
		}
  }

  /**
   * <PRE>
   * Invokes the setter of the attribute, converting the value to the
   * getter's return type.
   * @param attBean
   * @param object
   * @throws Exception
   * </PRE>
   */
  public void setBeanValues( AttributeBean attBean, Object object ) 
        throws Exception
  {
    Class cls = object.getClass();
    String value = attBean.getValue();
    if( value != null )
    {
      // Surrounding whitespace is dropped before conversion; null stays null.
      value = value.trim();
    }

    // The getter's return type decides the setter's parameter type, so the class needs both
    // methods. For Customer's "id", getId returns long, so "42" becomes Long 42 and setId(long) is
    // invoked.
    String getterMethodName = getGetterMethodName( attBean.getName() );
    Method getterMethod = null;
    
    try
    {
	   	getterMethod = cls.getMethod( getterMethodName, null );
    }
    catch( Exception e )
    {    	
      e.printStackTrace();
      throw new Exception( 
	                "No Getter Method Found for method " + getterMethodName, e );
    }

    Class returnTypeClass = getterMethod.getReturnType();
    String methodName = getSetterMethodName( attBean.getName() );

    Class[] paramCls = { returnTypeClass };
    Object[] paramObj = { objectForPrimitive( returnTypeClass, value ) };

    cls.getMethod( methodName, paramCls ).invoke( object, paramObj );
  }

  /**
   * Prefixes Invariants.SET to the name with its first letter upper-cased, so "email" becomes
   * "Email". An empty name throws ArrayIndexOutOfBoundsException.
   */
  private String getSetterMethodName( String s )
  {
    String methodName = s;
    char[] c = methodName.toCharArray();
    c[ 0 ] = Character.toUpperCase( c[ 0 ] );
    methodName = Invariants.SET + new String( c );
    return methodName;
  }

  private String getGetterMethodName( String s )
  {
    String methodName = s;
    char[] c = methodName.toCharArray();
    c[ 0 ] = Character.toUpperCase( c[ 0 ] );
    methodName = Invariants.GET + new String( c );
    return methodName;
  }

  /**
   * <PRE>
   * Converts the string value to a wrapper object for primitive and wrapper
   * types; other types get the string itself.
   * @param cls
   * @param obj
   * </PRE>
   */
  public static Object objectForPrimitive( Class cls, String obj )
  {
    String type = cls.getName();

    // An empty value leaves a number or character at its type's default (null for an object)
    if( ( obj == null || obj.length() == 0 ) && !type.equals( Invariants.STRING ) )
    {
    	// Reading slot 0 of a new one-element primitive array yields that type's default, boxed:
    	// int gives Integer 0 and boolean gives Boolean.FALSE.
    	return cls.isPrimitive() ? Array.get( Array.newInstance( cls, 1 ), 0 ) : null;
    }

    // Parsing throws NumberFormatException on non-numeric text, for example "12a".
    if( type.equals( Invariants.BYTE ) || type.equals( Invariants.BYTE_OBJ ) )
    {
    	return new Byte(obj);
    }

    if( type.equals( Invariants.SHORT ) || type.equals( Invariants.SHORT_OBJ ) )
    {
    	return new Short(obj);
    }

    if( type.equals( Invariants.INT ) || type.equals( Invariants.INTEGER_OBJ ) )
    {
    	return new Integer(obj);
    }

    if( type.equals( Invariants.LONG ) || type.equals( Invariants.LONG_OBJ ) )
    {
    	return new Long(obj);
    }

    if( type.equals( Invariants.FLOAT ) || type.equals( Invariants.FLOAT_OBJ ) )
    {
    	return new java.lang.Float(obj);
    }

    if( type.equals( Invariants.DOUBLE ) || type.equals( Invariants.DOUBLE_OBJ ) )
    {
    	return new java.lang.Double(obj);
    }

    if( type.equals( "char" ) || type.equals( "java.lang.Character" ) )
    {
    	// Only the first character is kept: "yes" gives 'y'.
    	return new Character(obj.charAt( 0 ));
    }

    if( type.equals( "boolean" ) || type.equals( "java.lang.Boolean" ) )
    {
    	// Gives true only for "true" in any case; any other text gives false.
    	return new Boolean( obj );	
    }

    // Any other type, including String, gets the trimmed string itself. For String, an empty or
    // null value is passed through as it is.
    return obj;
  }  
}
