/*
 * Adapts a JDBC ResultSet to the ValueProvider interface, so DTOs can read columns of the current
 * row by index. The result set comes from the constructor or from setValueProducer. It must be set
 * and positioned on a row before any getter is called. Each getter forwards to the ResultSet
 * method of the same name and rewraps SQLException as ValueProviderException, keeping only the
 * message.
 */
package com.tellaria.arch.server;

import com.tellaria.arch.dto.ValueProvider;
import com.tellaria.arch.dto.ValueProviderException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class JDBCValueProvider implements ValueProvider
{
  /**
   * Source of column values; it stays null after the no-argument constructor until
   * setValueProducer is called.
   */
  protected ResultSet rs;
  
  public JDBCValueProvider ()
  {
  }

  public JDBCValueProvider (ResultSet rs)
  {
    this.rs = rs;
  }

  public void setValueProducer (Object producer)
  {
    // Throws ClassCastException if the object is not a ResultSet.
    this.rs = (ResultSet) producer;
  }

  public String getString (int columnIndex) throws ValueProviderException
  {
    try
    {
      return this.rs.getString (columnIndex);
    }
    catch (SQLException e)
    {
      throw new ValueProviderException (e.getMessage ());
    }
  }

  public boolean getBoolean (int columnIndex) throws ValueProviderException
  {
    try
    {
      // For SQL NULL, JDBC returns false here, so a NULL column and a real false look the same to
      // the caller.
      return this.rs.getBoolean (columnIndex);
    }
    catch (SQLException e)
    {
      throw new ValueProviderException (e.getMessage ());
    }
  }

  public Date getDate (int columnIndex) throws ValueProviderException
  {
    try
    {
      // Returns a java.sql.Date, which is a java.util.Date, or null when the column is SQL NULL.
      return this.rs.getDate (columnIndex);
    }
    catch (SQLException e)
    {
      throw new ValueProviderException (e.getMessage ());
    }
  }

  public long getLong (int columnIndex) throws ValueProviderException
  {
    try
    {
      return this.rs.getLong (columnIndex);
    }
    catch (SQLException e)
    {
      throw new ValueProviderException (e.getMessage ());
    }
  }

  public int getInt (int columnIndex) throws ValueProviderException
  {
    try
    {
      // For SQL NULL, JDBC returns 0, so a NULL column and a stored zero cannot be told apart.
      return this.rs.getInt (columnIndex);
    }
    catch (SQLException e)
    {
      throw new ValueProviderException (e.getMessage ());
    }
  }

  public float getFloat (int columnIndex) throws ValueProviderException
  {
    try
    {
      return this.rs.getFloat (columnIndex);
    }
    catch (SQLException e)
    {
      throw new ValueProviderException (e.getMessage ());
    }
  }

  public double getDouble (int columnIndex) throws ValueProviderException
  {
    try
    {
      return this.rs.getDouble (columnIndex);
    }
    catch (SQLException e)
    {
      throw new ValueProviderException (e.getMessage ());
    }
  }
}
