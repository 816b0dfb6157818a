/*
 * Adds JDBC helpers to the business-object base. initialize takes a Connection from the property
 * map. prepareStatement remembers the last statement it made so the next call can close it.
 * getSequenceNo and getNextVal derive new numeric keys with single-value queries. cleanup closes
 * the connection it was given, and SQL errors are logged as severe and rethrown as BOException.
 */
package com.tellaria.arch.server.bo;

import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.service.logging.Level;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public abstract class AbstractJDBCBO extends AbstractBO
{
    static Class cachedClass;

    static 
    {
        Class c = cachedClass;
        if (c == null)
            try {
                c = Class.forName("com.tellaria.arch.server.bo.AbstractJDBCBO");
                cachedClass = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        // This field hides the base class's, so this class's methods log under their own class
        // name.
        LogSourceClass = c.getName();
    }
    public static final String LogSourceClass;
    
    protected Connection con;

    /**
     * The last statement from prepareStatement, closed by the next call that asks to release it.
     */
    private PreparedStatement previousPS;

    protected AbstractJDBCBO()
    {
    }

    public void initialize(Map props) throws BOException
    {
        super.initialize(props);
        // May be null when the map has no connection; checkConnection reports that case as a
        // ResourceException.
        con = (Connection)props.get(BO.KEY_CONNECTION);
    }

    public boolean cleanup() throws BOException
    {
	final String LogSourceMethod = "cleanup()";

        try {
            if (con != null){
                // With no connection, cleanup still returns true.
                con.close();
            }
            return true;
        }
        catch(SQLException e) {
            logger.severe(LogSourceClass,LogSourceMethod,e);
            throw new BOException("Unable to close connection", e);
        }
    }

    public Connection getConnection()
    {
        return con;
    }

    protected void checkConnection() throws ResourceException
    {
        if(con == null)
        {
            throw new ResourceException("No Connection Available");
        }
    }

    protected PreparedStatement prepareStatement(String sql)
    {
        // Closes the previously prepared statement, so callers must finish with it first.
        return prepareStatement(sql, true);
    }

    protected PreparedStatement prepareStatement(String sql, boolean releasePrevious)
                throws BOException
    {
        final String LogSourceMethod = "prepareStatement(String sql, boolean releasePrevious)";

	if(logger.isLoggable(Level.FINEST)){
            logger.finest(LogSourceClass,LogSourceMethod,
                    new StringBuffer().append(">>Start. param :").append(sql)
                                      .append(",").append(releasePrevious).toString());
        }
        try
        {
            // With releasePrevious false the old statement stays open and is no longer tracked, so
            // the caller closes it, as getSequenceNo and getNextVal do in their finally blocks.
            if (releasePrevious && previousPS != null)
                        release(previousPS);
            previousPS = con.prepareStatement(sql);
            return previousPS;
        }
        catch(SQLException e)
        {
            logger.severe(LogSourceClass,LogSourceMethod,e);
            throw new BOException(e);
        }
    }

    protected void release(PreparedStatement ps, ResultSet rs)
    {
        release(rs);
        release(ps);
    }

    protected void release(PreparedStatement ps)
    {
        try
        {
            // Every exception is ignored, including the NullPointerException from a null ps, so
            // finally blocks can call this before a statement exists or on one already closed.
            ps.close();
        }
        catch (Exception ex) {}
    }

    /**
     * Utility method to close the given result set, ignoring any error
     * @param rs The ResultSet object to close
     */
    protected void release(ResultSet rs)
    {
        try
        {
            rs.close();
        }
        catch(Exception ex){}
    }

    protected long getSequenceNo(String sequenceName)
                throws ServerException
    {
       final  String LogSourceMethod = "getSequenceNo(String sequenceName)";
        // For sequenceName ORDER_SEQ the query is select ORDER_SEQ.nextval from dual.
        String s = "select " + sequenceName + ".nextval from dual";
        PreparedStatement ps = null;
        try
        {
            // Passes false so a statement the caller still holds stays open.
            ps = prepareStatement(s, false);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getLong(1);
        }
        catch(SQLException e)
        {
            logger.severe(LogSourceClass,LogSourceMethod,e);
            throw new BOException(e);
        }
        finally
        {
            release(ps);
        }
    }

    /**
     * Returns the Next column value for the given
     * table in the restriction of the filter column.
     */
    protected long getNextVal(String tableName, String colName,
                String filterCol, long defaultVal) {
        final String LogSourceMethod = "getNextColVal(String tableName, String colName, String filter, long defaultValue)";
	if(logger.isLoggable(Level.FINEST)){
            logger.finest(LogSourceClass,LogSourceMethod,
                    new StringBuffer().append(">>Start. param :").append(tableName)
                                     .append(",").append(colName).append(",")
                                     .append(filterCol).append(",").append(defaultVal).toString());
        }
        String SQL_NextVal =
               new StringBuffer().append("select max(").append(colName)
                                .append(") from ").append(tableName).toString();

        if(filterCol != null) {
            // filterCol is appended whole after where, so it must be a complete condition.
            SQL_NextVal = new StringBuffer(SQL_NextVal).append(" where ")
                            .append(filterCol).toString();
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            long nextVal = -1;
            ps = prepareStatement(SQL_NextVal, false);
            rs = ps.executeQuery();
            rs.next();
            long maxNum = rs.getLong(1);
            // A null max, as from an empty table, reads as 0 and gives defaultVal, and a stored
            // max of 0 does too. A max of 41 gives 42.
            nextVal = (maxNum == 0 ? defaultVal : maxNum + 1);
            if(logger.isLoggable(Level.FINEST)){
                logger.finest(LogSourceClass,LogSourceMethod,
                      new StringBuffer().append("<<End : Next Val : ").append(nextVal).toString());
            }
            return nextVal;
        }
        catch(Exception e) {
            logger.severe(LogSourceClass,LogSourceMethod,e);
            // Any failure, including a BOException from prepareStatement, is wrapped in a new
            // BOException.
            throw new BOException(e);
        }finally{
            release(ps);
        }
    }
}
