/*
 * Checks a real-number string the same way as PriceValidator but accepts only ASCII digits 0 to 9
 * and up to four characters after the single decimal point. Only the first failure is reported.
 */
package com.tellaria.arch.validator;

public class RealNumberValidator extends NumericValidator
{
  public RealNumberValidator() {}

  protected void validateObject( Object value )
  {
    String name = ( String )value;
    boolean isNotNumber = true;
    boolean isNotNumeric = true;

    for( int i = 0; i < name.length(); i++ )
    {
      if( ( name.charAt( i ) >= '0' ) && ( name.charAt( i ) <= '9' ) )
      {
        isNotNumeric = false;
      }
      else if( !( ( name.charAt( i ) == '.' ) ) )
      {
        // The first character that is neither an ASCII digit nor '.' ends the scan.
        isNotNumber = false;
        break;
      }
    }
    if( !isNotNumber )
    {
      errorList.add( "Only numeric data is allowed" );
    }
    else if( isNotNumeric )
    {
      errorList.add( "Atleast one numeric digit should be entered" );
    }
    else
    {
      int firstDecimal = name.indexOf( '.' );
      int lastDecimal = name.lastIndexOf( '.' );
      if( firstDecimal != -1 )
      {
        if( firstDecimal != lastDecimal )
          errorList.add( "There cannot be more than one decimal point" );
        else if( lastDecimal < name.length() - 5 )
          errorList.add( "Only Four decimals are allowed" );
      }
    }
  }
}
