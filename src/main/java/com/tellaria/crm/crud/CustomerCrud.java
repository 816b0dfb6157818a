/*
 * Implements the CRUD interface for customers by turning each call into a Message for BODelegator
 * and returning that reply's info. Every call opens its own JDBC connection from the driver class,
 * URL, user and password in the application environment. It hands the connection and environment
 * to the delegator, then cleans up and closes both in finally. list casts the reply to a
 * Collection, while create, modify and delete return true only when the reply is Boolean.TRUE.
 */
package com.tellaria.crm.crud;

import com.tellaria.arch.dto.Message;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.env.DefaultApplicationEnvironment;
import com.tellaria.arch.server.ServerConstants;
import com.tellaria.arch.server.bo.BO;
import com.tellaria.arch.server.bo.BODelegator;
import com.tellaria.crud.CrudCCI;
import com.tellaria.crud.CrudException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The CrudCCI bean object of the Customer: hands each call to BODelegator
 * as a Message (type 1, subtype 1 list, 2 create, 3 modify, 4 delete) with
 * a JDBC connection opened from the environment's jdbc.* properties.
 */
public class CustomerCrud implements CrudCCI {

    public static final int Type_Customer = 1;
    public static final int List = 1, Create = 2, Modify = 3, Delete = 4;

    public Collection list() throws CrudException {
        return (Collection) call(List, null);
    }

    public boolean create(Object newObject) throws CrudException {
        // Any reply other than Boolean.TRUE, including null or FALSE, gives false.
        return Boolean.TRUE.equals(call(Create, newObject));
    }

    public boolean modify(Object updatedObject) throws CrudException {
        return Boolean.TRUE.equals(call(Modify, updatedObject));
    }

    public boolean delete(Object deleteObject) throws CrudException {
        return Boolean.TRUE.equals(call(Delete, deleteObject));
    }

    public boolean load(Object loadData) {
        // Always false: load sends nothing to the delegator.
        return false;
    }

    protected Object call(int subType, Object info) throws CrudException {
        Connection con = null;
        BODelegator delegator = new BODelegator();
        try {
            ApplicationEnvironment env = (ApplicationEnvironment) DefaultApplicationEnvironment.getSingleton();
            // Loads the JDBC driver class by name before DriverManager is asked for a connection.
            Class.forName(env.getPropertyAsString(ServerConstants.Key_JDBC_DriverClass));
            con = DriverManager.getConnection(env.getPropertyAsString(ServerConstants.Key_JDBC_URL),
                                              env.getPropertyAsString(ServerConstants.Key_JDBC_Username),
                                              env.getPropertyAsString(ServerConstants.Key_JDBC_Password));
            Map props = new HashMap(2);
            props.put(BO.KEY_ENVIRONMENT, env);
            props.put(BO.KEY_CONNECTION, con);
            delegator.initialize(props);
            // Type 1 with the given subType selects the customer operation; only the reply's info
            // goes back to the caller.
            return delegator.handle(new Message(Type_Customer, subType, null, null, info)).info;
        } catch (CrudException e) {
            throw e;
        } catch (Exception e) {
            throw new CrudException(e);
        } finally {
            // The delegator is cleaned up before the connection closes. Errors here are swallowed,
            // so they never replace the returned result or the exception already thrown.
            try {
                delegator.cleanup();
                if (con != null) con.close();
            } catch (Exception e) {}
        }
    }
}
