package com.tellaria.arch.validator;

/**
 * A simple implementation of a <code>Validator</code>
 * and all constraints are specified via the <code>initialize</code>
 * method.
 * 
 * Users of this class should designate the <code>Key_MaxLength</code>
 * with a namespace of java.lang.Integer in the <code>Map</code>
 * passed into the <code>initialize</code> method. The maximum length
 * is specified in terms of the number of allowable characters.
 */
public class MaxLengthValidator extends AbstractValidator
{
  /**
   * Set only by initialize, which throws when "Key_MaxLength" is missing or not an Integer.
   */
  protected Integer maxLength = null;

  public MaxLengthValidator() {}

  /**
   * Accepts only the two types setType already handles. Any other type is rejected, as in the
   * default.
   */
  protected void checkType( byte type ) throws ValidatorException
  {
    switch( type )
    {
      case Single_b :
      case Multiple_b : return;
      default : throw new ValidatorException( "Specified type is not supported" );
    }
  }

  public void initialize() throws ValidatorException
  {
    Object obj = prop.get( "Key_MaxLength" );
    if( obj != null && obj instanceof Integer)
    {
      maxLength = ( Integer )obj;
    }
    else
    {
      throw new ValidatorException( "Maximum size is not specified properly" );
    }
  }

  protected void validateObject( Object value )
  {
    if( maxLength == null )
    {
      errorList.add( "Maximum length is not defined" );
    }
    else if( value.toString().length() > maxLength.intValue() )
    {
      errorList.add( new StringBuffer( "Input should not exceed " ).append( maxLength ).
                     append( " characters" ).toString() );
    }

  }

}
