package com.tellaria.arch.validator;

/**
 * Raised when a validator cannot be created or initialized.
 */
public class ValidatorException extends RuntimeException
{
  /**
   * Unchecked, so the throws clauses that name it force no caller to catch it.
   */
  public ValidatorException( String message )
  {
    super( message );
  }

  public ValidatorException( Throwable cause )
  {
    super( cause );
  }

  public ValidatorException( String message, Throwable cause )
  {
    super( message, cause );
  }
}
