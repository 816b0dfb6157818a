/*
 * Template for validators. initialize(Map) stores the properties, reads the ValueType entry as a
 * Byte, checks it through setType, then runs the no-argument initialize hook for subclass
 * settings. validate clears one error list per instance and passes the value to validateObject.
 * For Multiple_b it does so once per element of an array or Collection. validate reports true when
 * no messages were added. Subclasses only append to errorList, so getErrorMessages reflects the
 * most recent validate call.
 */
package com.tellaria.arch.validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractValidator implements Validator
{
  protected Map prop;
  /**
   * Stays Unknown_b until setType succeeds.
   */
  protected byte valueType = Unknown_b;
  protected Object value;
  protected ArrayList errorList;

  protected AbstractValidator() {}

  public void initialize( Map props ) throws ValidatorException
  {

    prop = props;
    Object vt = props.get( "ValueType" );

    try
    {
      // A missing or non-Byte ValueType, and any ValidatorException thrown by setType, are all
      // rewrapped as one ValidatorException.
      setType( ( ( Byte )vt ).byteValue() );
    }
    catch( Exception e )
    {
      throw new ValidatorException( "ErrorID_InvalidValidtorType", e );
    }
    // Runs after prop and valueType are set, so subclass hooks can read prop.
    initialize();
  }

  /**
   * Unknown_b is rejected, and Single_b and Multiple_b are accepted outright. Any other value
   * passes only if a subclass's checkType returns normally.
   */
  protected void setType( byte type ) throws ValidatorException
  {
    if( type == Unknown_b )
    {
      throw new ValidatorException( "ErrorID_UnknownValueType" );
    }
    else if(  ( type == Single_b ) || ( type == Multiple_b ) ) //object type
    {

    }
    else
    {
      checkType( type );
    }
    valueType = type;
  }

  public List getErrorMessages()
  {
    // Null until the first validate call.
    return errorList;
  }

  public boolean validate( Object value ) throws ValidatorException
  {
    // create/clear a collector
    if( errorList == null )
    {
      errorList = new ArrayList( 4 );
    }
    else
    {
      errorList.clear();
    }

    // validate value which can be
    // either object or an array of objects
    // and let subclasses do the work
    if( valueType == Single_b )
    {
      validateObject( value );
    }
    else if( valueType == Multiple_b )
    {
      validateObjects( value );
    }
    else
    {
      // Types that a subclass's checkType admitted are validated as single values.
      validateObject( value );
    }

    // if no errors then true else false
    if( errorList.size() == 0 )
      return true;
    else
      return false;
  }

  protected void validateObjects( Object value )
  {
    // A null value throws NullPointerException here. A value that is neither an array nor a
    // Collection adds no messages, so validate returns true.
    if( value.getClass().isArray() )
    {
      validateArray( value );
    }
    else if( value instanceof Collection )
    {
      validateCollection( value );
    }
  }

  protected void validateArray( Object value )
  {
    // Primitive arrays such as int[] fail this cast with ClassCastException.
    Object[] o = ( Object[] )value;

    for( int i = 0; i < o.length; i++ )
    {
      validateObject( o[ i ] );
    }
  }

  protected void validateCollection( Object value )
  {
    Iterator iterator = ( ( Collection )value ).iterator();

    while( iterator.hasNext() )
    {
      validateObject( iterator.next() );
    }
  }

  protected void checkType( byte valueType ) throws ValidatorException
  {
    // By default no extra type is accepted.
    throw new ValidatorException( "ErrorID_UnknownValueType" );
  }

  protected void initialize() throws ValidatorException {}

  protected abstract void validateObject( Object value );
}
