package com.tellaria.arch.validator;

/**
 * A simple implementation of a <code>Validator</code>
 * and all constraints are specified via the <code>initialize</code>
 * method.
 * 
 * Users of this class should designate the <code>Key_MinLength</code>
 * with a namespace of java.lang.Integer in the <code>Map</code>
 * passed into the <code>initialize</code> method. The minimum length
 * is specified in terms of the number of allowable characters.
 */
public class MinLengthValidator  extends AbstractValidator
{
  protected Integer minLength = null;

  public MinLengthValidator() {}

  public void initialize() throws ValidatorException
  {
    Object obj = prop.get( "Key_MinLength" );
    // Only an Integer is accepted; a missing key or another type, such as the string "5", fails
    // initialization.
    if( obj != null && obj instanceof Integer)
    {
      minLength = ( Integer )obj;
    }
    else
    {
      throw new ValidatorException( "Minimum size is not specified properly" );
    }
  }

  /**
   * Length is taken from toString without trimming, so spaces count, and equal length passes:
   * minimum 3 accepts "abc". If minLength is still null, an error is recorded instead of throwing.
   */
  protected void validateObject( Object value )
  {
    if( minLength == null )
    {
      errorList.add( "Maximum length is not defined" );
    }
    else if( value.toString().length() < minLength.intValue() )
    {
      errorList.add( new StringBuffer( "Input should not be less than " ).
                     append( minLength ).append( " characters" ).toString() );
    }
  }
}
