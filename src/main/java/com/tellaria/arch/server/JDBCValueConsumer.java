/*
 * Adapts a JDBC PreparedStatement to the ValueConsumer interface, so a DTO can bind its fields as
 * statement parameters. setConsumerObject must supply the statement first. setParams then hands
 * this consumer to the DTO, which calls the typed setters back with parameter indices. Each setter
 * turns SQLException into ValueConsumerException. Null strings and dates become SQL NULL of the
 * matching type, and so do zero ints when skipZero is set.
 */
package com.tellaria.arch.server;

import com.tellaria.arch.dto.DTO;
import com.tellaria.arch.dto.ValueConsumer;
import com.tellaria.arch.dto.ValueConsumerException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;

public class JDBCValueConsumer implements ValueConsumer
{
  /**
   * Statement that receives the bindings; it is null until setConsumerObject runs, so a setter
   * called earlier throws NullPointerException.
   */
  protected PreparedStatement ps;

  /* (non-Javadoc)
   * @see com.tellaria.arch.dto.ValueConsumer#setConsumerObject(java.lang.Object)
   */
  public void setConsumerObject (Object consumer)
  {
    // Throws ClassCastException if the object is not a PreparedStatement.
    this.ps = (PreparedStatement) consumer;
  }

  public void setParams (DTO info, int[] indices)
  {
    // The DTO decides which field goes to which index and calls back into this object's setters.
    info.setParams (this, indices);
  }

  public void setString (String value, int columnIndex) throws ValueConsumerException
  {
    try
    {
      if (value == null) {
        // A null value is bound as typed NULL, since the value alone carries no SQL type.
        this.ps.setNull (columnIndex, Types.VARCHAR);
        return;
      }

      this.ps.setString (columnIndex, value);
    }
    catch (SQLException e)
    {
      // Only the message is kept; the SQLException is not attached as a cause.
      throw new ValueConsumerException (e.getMessage ());
    }
  }

  public void setDate (Date date, int columnIndex) throws ValueConsumerException
  {
    try
    {
      if (date == null) {
        this.ps.setNull (columnIndex, Types.DATE);
        return;
      }

      // Converts through epoch milliseconds, because PreparedStatement.setDate takes
      // java.sql.Date, not java.util.Date.
      this.ps.setDate (columnIndex, new java.sql.Date (date.getTime ()));
    }
    catch (SQLException e)
    {
      throw new ValueConsumerException (e.getMessage ());
    }
  }

  public void setBoolean (boolean value, int columnIndex) throws ValueConsumerException
  {
    try
    {
      this.ps.setBoolean (columnIndex, value);
    }
    catch (SQLException e)
    {
      throw new ValueConsumerException (e.getMessage ());
    }
  }

  public void setLong (long value, int columnIndex) throws ValueConsumerException
  {
    try
    {
      this.ps.setLong (columnIndex, value);
    }
    catch (SQLException e)
    {
      throw new ValueConsumerException (e.getMessage ());
    }
  }

  public void setInt (int value, int columnIndex) throws ValueConsumerException
  {
    try {
      this.ps.setInt (columnIndex, value);
    } catch( SQLException exception) {
      throw new ValueConsumerException(exception.getMessage());
    }
  }

  public void setInt (int value, int columnIndex, boolean skipZero) throws ValueConsumerException
  {
    try {
      // With skipZero, 0 means absent: setInt(0, 3, true) binds INTEGER NULL to parameter 3, while
      // setInt(0, 3, false) binds 0.
      if( skipZero &&
          value == 0) {
        this.ps.setNull(columnIndex, Types.INTEGER);
        return;
      }
      
      this.ps.setInt( columnIndex, value);
    } catch( SQLException exception) {
      throw new ValueConsumerException(exception.getMessage());
    }
  }

  public void setFloat (float value, int columnIndex) throws ValueConsumerException
  {
    try
    {
      this.ps.setFloat (columnIndex, value);
    }
    catch (SQLException e)
    {
      throw new ValueConsumerException (e.getMessage ());
    }
  }

  public void setDouble (double value, int columnIndex) throws ValueConsumerException
  {
    try
    {
      this.ps.setDouble (columnIndex, value);
    }
    catch (SQLException e)
    {
      throw new ValueConsumerException (e.getMessage ());
    }
  }
}
