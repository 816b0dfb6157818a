/*
 * Runs the customer table's list, insert, update and delete statements through the statement
 * helpers of AbstractJDBCBO. Each public method unwraps the request Message and binds Customer
 * fields to parameters with JDBCValueConsumer, or reads columns with JDBCValueProvider. It wraps
 * the result in a new Message of the same type and subtype. An SQLException is rethrown as
 * BOException, and statements and result sets are released in finally blocks.
 */
package com.tellaria.crm.bo;

import com.tellaria.arch.dto.Message;
import com.tellaria.arch.server.JDBCValueConsumer;
import com.tellaria.arch.server.JDBCValueProvider;
import com.tellaria.arch.server.bo.AbstractJDBCBO;
import com.tellaria.arch.server.bo.BOException;
import com.tellaria.crm.dto.Customer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The BO of the customers, reached through BODelegator. Each method takes
 * a Message whose info is the Customer (none for list) and answers with a
 * Message whose info is the result.
 */
public class CustomerBO extends AbstractJDBCBO {

    static final String SQL_List   = "select id, name, email from customer order by id";
    static final String SQL_Insert = "insert into customer (id, name, email) values (?, ?, ?)";
    static final String SQL_Update = "update customer set name = ?, email = ? where id = ?";
    static final String SQL_Delete = "delete from customer where id = ?";

    /** Customer fields (0 id, 1 name, 2 email) in the order of the statement's columns. */
    static final int[] Fields_All    = {0, 1, 2};
    /**
     * The order follows SQL_Update's placeholders: name (field 1) and email (field 2) fill the set
     * clause, and id (field 0) fills the where clause last.
     */
    static final int[] Fields_Update = {1, 2, 0};
    static final int[] Fields_Id     = {0};

    public Message list(Message msg) {
        PreparedStatement ps = prepareStatement(SQL_List);
        ResultSet rs = null;
        try {
            List customers = new ArrayList();
            rs = ps.executeQuery();
            JDBCValueProvider vp = new JDBCValueProvider(rs);
            while (rs.next()) {
                Customer customer = new Customer();
                // These numbers follow the select's column order (id, name, email) counted from 1,
                // as JDBC columns are.
                customer.setValues(vp, new int[] {1, 2, 3});
                customers.add(customer);
            }
            // The reply's info is the list of customers in id order, or an empty list when the
            // table has no rows.
            return reply(msg, customers);
        } catch (SQLException e) {
            throw new BOException(e);
        } finally {
            release(ps, rs);
        }
    }

    public Message create(Message msg) {
        Customer customer = (Customer) msg.info;
        // The new id comes from getNextVal before the insert. It is written into the Customer
        // carried by the request, so that object holds the stored id.
        customer.id = getNextVal("customer", "id", null, 1);
        // Here and in modify and delete, the reply is TRUE only when exactly one row changed. For
        // example, an id that matches no row gives 0 rows and so FALSE.
        return reply(msg, Boolean.valueOf(update(SQL_Insert, customer, Fields_All) == 1));
    }

    public Message modify(Message msg) {
        return reply(msg, Boolean.valueOf(update(SQL_Update, (Customer) msg.info, Fields_Update) == 1));
    }

    public Message delete(Message msg) {
        return reply(msg, Boolean.valueOf(update(SQL_Delete, (Customer) msg.info, Fields_Id) == 1));
    }

    /**
     * Binds the listed fields, in array order, to the statement's placeholders and returns the row
     * count from executeUpdate.
     */
    protected int update(String sql, Customer customer, int[] fields) {
        PreparedStatement ps = prepareStatement(sql);
        try {
            JDBCValueConsumer vc = new JDBCValueConsumer();
            vc.setConsumerObject(ps);
            vc.setParams(customer, fields);
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new BOException(e);
        } finally {
            release(ps);
        }
    }

    protected Message reply(Message msg, Object info) {
        // Keeps the request's type and subType, passes null for the two middle arguments, and
        // carries the result as info.
        return new Message(msg.type, msg.subType, null, null, info);
    }
}
