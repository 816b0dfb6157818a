/*
 * Accepts a string of letters, digits and the characters listed under the Key_SpecialChar
 * property, and requires at least one letter. A null value adds no messages.
 */
package com.tellaria.arch.validator;

public class NameValidator  extends  AbstractStringValidator
{
  protected String specialCharacter;

  public NameValidator() {}

  public void initialize() throws ValidatorException
  {
    specialCharacter = ( String ) prop.get( "Key_SpecialChar" );
    // Without the property no special characters are allowed.
    specialCharacter = ( specialCharacter != null ) ? specialCharacter : "";
  }

  protected void validateObject( Object value )
  {
    String name = ( String )value;
    boolean isAlphabetic = false;
    if( name != null )
    {
      for( int i = 0; i < name.length(); i++ )
      {
        if( Character.isLetter( name.charAt( i ) ) )
        {
          isAlphabetic = true;
        }
        else if( !Character.isDigit( name.charAt( i ) ) )
        {
          if( ( specialCharacter.indexOf( name.charAt( i ) ) == -1 ) )
          {
            errorList.add( new StringBuffer( "Special characters other than " ).
                           append( specialCharacter ).append( " are not allowed" ).
                           toString() );
            // One message is added however many disallowed characters occur.
            break;
          }
        }
      }
      // A value with no letters, such as digits only, fails here even when the scan above passed.
      if( !isAlphabetic )
      {
        errorList.add( "Atleast one alphabet must be present" );
      }
    }

  }
}
