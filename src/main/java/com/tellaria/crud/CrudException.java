package com.tellaria.crud;

/**
 * Raised by the CRUD actions and the CrudCCI bean objects.
 */
public class CrudException extends RuntimeException
{
  /**
   * Unchecked, so callers need not catch or declare it.
   */
  public CrudException( String message )
  {
    super( message );
  }

  public CrudException( Throwable cause )
  {
    super( cause );
  }
}
