/*
 * Checks one String value and adds a single message to errorList if the value is empty or holds
 * any non-digit character. Otherwise it adds nothing.
 */
package com.tellaria.arch.validator;

/**
 * Accepts a value made of numeric digits only.
 */
public class NumericValidator extends AbstractValidator
{
  public NumericValidator() {}

  protected void validateObject( Object value )
  {
    // The value must be a String, since any other type fails this cast.
    String name = ( String )value;
    if( name.length() == 0 )
    {
      errorList.add( "Atleast one numeric digit should be entered" );
      return;
    }
    for( int i = 0; i < name.length(); i++ )
    {
      // Character.isDigit also accepts Unicode digits from other scripts, not just 0 to 9.
      if( !Character.isDigit( name.charAt( i ) ) )
      {
        errorList.add( "Only numeric data is allowed" );
        // Stops at the first non-digit, so at most one error is recorded per value.
        return;
      }
    }
  }
}
