/*
 * Routes Messages through BODelegator to the CRM web app's CustomerBO and checks CustomerBO's key
 * helpers on H2. Before each test, connect() sets the BO configuration file and builds the props
 * map holding the application environment and a fresh H2 connection.
 */
package com.tellaria.arch.server.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tellaria.arch.dto.Message;
import com.tellaria.arch.env.DefaultApplicationEnvironment;
import com.tellaria.crm.bo.CustomerBO;
import com.tellaria.crm.dto.Customer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

/**
 * BODelegator routes Messages to the web app's CustomerBO (com/tellaria/crm/crm.bo.properties).
 */
public class BODelegatorTest {

    /**
     * Oracle mode lets Oracle-style SQL run on H2. DB_CLOSE_DELAY=-1 keeps the in-memory database
     * alive between connections, so rows written by one test remain visible to the next.
     */
    static final String Url = "jdbc:h2:mem:bo;MODE=Oracle;DB_CLOSE_DELAY=-1;"
                            + "INIT=RUNSCRIPT FROM 'classpath:com/tellaria/crm/crm-schema.sql'";
    Map props;

    @Before
    public void connect() throws Exception {
        System.setProperty("bo.config.file", "/com/tellaria/crm/crm.bo.properties");
        props = new HashMap();
        props.put(BO.KEY_ENVIRONMENT, DefaultApplicationEnvironment.getSingleton());
        props.put(BO.KEY_CONNECTION, DriverManager.getConnection(Url, "sa", ""));
    }

    @Test
    public void configuredMessagesReachTheirBOMethod() throws Exception {
        BODelegator delegator = new BODelegator();
        delegator.initialize(props);
        Customer customer = new Customer();
        customer.name = "Anna";
        customer.email = "anna@example.com";
        // Message (1, 2) carrying a Customer is expected to insert it and answer TRUE; (1, 1) then
        // lists customers with the new one last.
        assertEquals(Boolean.TRUE, delegator.handle(new Message(1, 2, null, null, customer)).info);
        List list = (List) delegator.handle(new Message(1, 1)).info;
        assertEquals("Anna", ((Customer) list.get(list.size() - 1)).name);
        try {
            delegator.handle(new Message(9, 9));
            fail("not configured");
        } catch (BOException e) {
            // An unconfigured pair is expected to fail with a BOException whose text names it as
            // "9.9".
            assertTrue(e.getMessage().contains("9.9"));
        }
        assertTrue(delegator.cleanup());
    }

    @Test
    public void nextValueAndOracleSequenceOnH2() throws Exception {
        Connection con = (Connection) props.get(BO.KEY_CONNECTION);
        // Rows left by the other test are removed so getNextVal starts from an empty table.
        con.createStatement().execute("delete from customer");
        con.createStatement().execute("create sequence if not exists customer_seq start with 100");
        CustomerBO bo = new CustomerBO();
        bo.initialize(props);
        // On an empty table the next value is 1. After a row with id 41 it is 42, and with "id >
        // 50" no row matches, so it is 1 again.
        assertEquals(1, bo.getNextVal("customer", "id", null, 1));
        con.createStatement().execute("insert into customer values (41, 'Bob', 'bob@example.com')");
        assertEquals(42, bo.getNextVal("customer", "id", null, 1));
        assertEquals(1, bo.getNextVal("customer", "id", "id > 50", 1));
        // Two calls on the sequence return consecutive numbers.
        long first = bo.getSequenceNo("customer_seq");
        assertEquals(first + 1, bo.getSequenceNo("customer_seq"));
        bo.cleanup();
    }
}
