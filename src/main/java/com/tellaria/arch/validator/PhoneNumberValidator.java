/*
 * Accepts strings made only of digits, '-' and '+'. The scan stops at the first other character or
 * at the first doubled hyphen or plus. After the scan, the last hyphen and the last plus must each
 * be followed by at least five characters. Each failing check adds one message and ends
 * validation.
 */
package com.tellaria.arch.validator;

public class PhoneNumberValidator extends NumericValidator
{
  public PhoneNumberValidator() {}

  protected void validateObject( Object value )
  {
    String name = ( String )value;
    boolean isHyphen = false;
    boolean isPlus = false;

    for( int i = 0; i < name.length(); i++ )
    {
      if( !Character.isDigit(name.charAt( i )) )
      {
        if( name.charAt( i ) == '-' )
          isHyphen = true;
        else if( name.charAt( i ) == '+' )
          isPlus = true;
        else
        {
          errorList.add( "Only Numeric Data is allowed" );
          return;
        }
        // Reached only for '-' or '+', since other non-digits have already returned.
        if( ( ( i < name.length()-1 ) && (name.charAt( i ) ==  '-' ) )
             && (name.charAt( i + 1 ) ==  '-' ) )
        {
          errorList.add( "Two hyphens are successively not allowed" );
          return;
        }
        if( ( ( i < name.length()-1 ) && (name.charAt( i ) ==  '+' ) )
             && (name.charAt( i + 1 ) ==  '+' ) )
        {
          errorList.add( "Two +s are successively not allowed" );
          return;
        }
      }
    }
    if( isHyphen )
    {
      // For 12-34567 (length 8), the hyphen is at 2 and 2 > 2 is false, so it passes; 123-4567 has
      // its hyphen at 3 and fails.
      if( name.lastIndexOf( '-' ) > name.length()-6 )
      {
        errorList.add( "There should be atleast 5 digits after the last hyphen" );
        return;
      }
    }
    if( isPlus )
    {
      // A leading plus, as in +1234567, passes; a plus within the last five characters fails.
      if( name.lastIndexOf( '+' ) > name.length()-6 )
        errorList.add( "There should be atleast 5 digits after the last Plus" );
    }
  }
}
