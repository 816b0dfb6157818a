/*
 * Rejects a string containing any character listed under the Key_SpecialChar property, adding one
 * message that names the whole list. A null value adds no messages.
 */
package com.tellaria.arch.validator;

public class SpecialCharacterValidator  extends AbstractStringValidator
{
  protected String specialCharacter;

  public SpecialCharacterValidator() {}

  public void initialize() throws ValidatorException
  {
    specialCharacter = ( String ) prop.get( "Key_SpecialChar" );
    // Without the property the list has no characters, so every string passes.
    specialCharacter = ( specialCharacter != null ) ? specialCharacter : "";
  }

  protected void validateObject( Object value )
  {
    String name = (String)value;
    boolean isSpecialCharacter = false;
    if( name != null )
    {
      for( int i = 0; i < name.length(); i++ )
      {
        if( ( specialCharacter.indexOf(  name.charAt( i )  ) != -1 ) )
        {
          isSpecialCharacter = true;
          // The first listed character found settles the result.
          break;
        }
      }
      if( isSpecialCharacter )
      {
        errorList.add( new StringBuffer( "The following special characters " ).
                       append( specialCharacter ).append( " are not allowed" ).
                       toString() );
      }
    }
  }
}
