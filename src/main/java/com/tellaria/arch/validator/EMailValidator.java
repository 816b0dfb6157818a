/*
 * Checks an e-mail address string in two passes. A character scan stops at the first doubled dot
 * or at any character other than a letter, digit, '@', '.', '-' or '_', and notes whether an '@'
 * and a dot appeared. A chain of position tests then reports only the first structural failure.
 * The first character and the text from the last dot on are checked only when every position test
 * passes, and those two checks can each add a message.
 */
package com.tellaria.arch.validator;

public class EMailValidator  extends AbstractStringValidator
{
  public EMailValidator() {}

  public void initialize() throws ValidatorException
  {

  }

  protected void validateObject( Object value )
  {
    // The value must be a String; null throws NullPointerException.
    String name = ( String )value;
    boolean isAt = false;
    boolean isDot = false;
    for( int i = 0; i < name.length(); i++ )
    {
      // The bound on i keeps charAt(i + 1) inside the string.
      if( ( ( i < name.length()-1 ) && (name.charAt( i ) ==  '.' ) )
             && (name.charAt( i + 1 ) ==  '.' ) )
      {
        errorList.add( "Two dots are successively not allowed" );
        return;
      }

      else if( !( Character.isLetterOrDigit(name.charAt( i )) ) &&
              !( name.charAt( i ) == '@' ) &&
              !( name.charAt( i ) == '.' ) &&
              !( name.charAt( i ) == '-' ) &&
              !( name.charAt( i ) == '_' ) )
      {
        errorList.add( "Special chars are not allowed" );
        return;
      }
      if( name.charAt( i ) == '@' )
        isAt = true;
      if( name.charAt( i ) == '.' )
        isDot = true;
    }
    if( !isAt || !isDot )
      errorList.add( "Atleast one @ and dot should be there" );

    else
    {
      // Different first and last indexes mean more than one '@'.
      if( name.lastIndexOf( '@') != name.indexOf( '@' ) )
        errorList.add( "Only one @ char is allowed" );

      else if( name.indexOf( '@' ) < 3 )
        errorList.add( "Atleast 3 chars should be there before @" );

      else if( name.indexOf( '@' ) > name.lastIndexOf( '.' ) )
        errorList.add( "Atleast one . should be there after the @" );

      else if( name.lastIndexOf( '.' ) < name.indexOf( '@' ) + 4 )
        errorList.add( "The domain name should be atleast 3 char long" );

      else if( name.lastIndexOf( '.' ) + 3 > name.length()  )
        errorList.add( "There should be atleast two chars after the last dot" );

      else
      {
        if( !( Character.isLetter(name.charAt( 0 )) ) )
          errorList.add( " The first char should be an alphabet " );
        // The loop starts at the dot itself, which never matches the test.
        for( int i = name.lastIndexOf( '.' ); i < name.length(); i++ )
        {
          if( Character.isDigit(name.charAt( i )) ||
              name.charAt( i ) == '@' ||
              name.charAt( i ) == '-' ||
              name.charAt( i ) == '_' )
          {
            errorList.add( " Only alphabets are allowed after the last dot " );
            break;
          }

        }
      }
    }

  }
}
