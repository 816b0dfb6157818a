package com.tellaria.arch.validator;

/**
 * An abstract superclass for length validators
<PRE>Example</PRE> 
  <PRE>protected void validateObject( Object value )
        {
          if( ( value == null ) || ( value.toString().trim().length() == 0 ) )
          {
            errorList.add( "Message.Mandatory" );
          }
        }</PRE>
 */
public abstract class AbstractLengthValidator extends AbstractValidator
{
  /**
   * Adds no behaviour of its own to AbstractValidator.
   */
  public AbstractLengthValidator() {}
}
