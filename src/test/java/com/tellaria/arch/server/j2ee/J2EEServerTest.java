/*
 * Binds a data source, a user transaction, an EJB home and a queue into JNDI once per class, then
 * checks the J2EE server environment's service locators, a session bean that hands its business
 * objects connections, and a component server that begins and completes user transactions. start()
 * has to run first because it binds every name the tests look up. It also selects the environment
 * configuration file before the environment singleton is first requested. The static home list is
 * the object bound as the EJB home, so tests compare lookup results against it by identity.
 */
package com.tellaria.arch.server.j2ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tellaria.arch.dto.Message;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.j2ee.bean.AbstractSessionBean;
import com.tellaria.arch.server.j2ee.env.DefaultJ2EEServerEnvironment;
import com.tellaria.arch.server.j2ee.env.J2EEServerEnvironment;
import com.tellaria.arch.server.manager.j2ee.AbstractJ2EEServer;
import com.tellaria.arch.service.ServiceLocatorException;
import com.tellaria.crm.bo.CustomerBO;
import com.tellaria.crm.dto.Customer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.naming.InitialContext;
import javax.transaction.Status;
import org.apache.geronimo.transaction.manager.TransactionManagerImpl;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The J2EE server tier: JNDI from simple-jndi (src/test/resources/jndi.properties),
 * JTA from Geronimo's transaction manager, the DataSource from H2. The test plays
 * the EJB container's part.
 */
public class J2EEServerTest {

    static J2EEServerEnvironment env;
    static TransactionManagerImpl tm;
    /**
     * Bound under ejb/CustomerHome in start(); the locator and bean tests assert that this very
     * instance comes back.
     */
    static List home = new ArrayList();

    @BeforeClass
    public static void start() throws Exception {
        // Set before DefaultJ2EEServerEnvironment.getSingleton() is first called at the end of
        // this method.
        System.setProperty("env.config.file", "/j2ee/j2ee.config.xml");
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
        // closes, so a row written through one connection is seen through a later one. INIT runs
        // the CRM schema script whenever a connection opens.
        ds.setURL("jdbc:h2:mem:j2ee;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:com/tellaria/crm/crm-schema.sql'");
        ds.setUser("sa");
        // The same TransactionManagerImpl is bound as the UserTransaction and kept in tm, so tests
        // can read its status directly.
        tm = new TransactionManagerImpl();
        InitialContext ctx = new InitialContext();
        ctx.bind("java:comp/env/jdbc/crm", ds);
        ctx.bind("java:comp/UserTransaction", tm);
        // The tests look these up by the names "customers" and "orders". The queue is a plain
        // string, so its lookup can be checked with assertEquals.
        ctx.bind("ejb/CustomerHome", home);
        ctx.bind("queue/orders", "the orders queue");
        env = (J2EEServerEnvironment) DefaultJ2EEServerEnvironment.getSingleton();
    }

    @Test
    public void locatorsLookUpAndNarrow() throws Exception {
        assertSame(home, env.getServiceLocator(J2EEServerEnvironment.ServiceLocator_EJBLookup).getService("customers"));
        // The class-checked lookup returns the object only if it is an instance of the class asked
        // for; an ArrayList passes as a List.
        assertSame(home, env.getServiceLocator("EJBServiceLocator").getService("customers", List.class));
        try {
            // Asking for a Map when the bound object is an ArrayList must raise
            // ServiceLocatorException with the invalid-class error id, not a ClassCastException.
            env.getServiceLocator("EJBServiceLocator").getService("customers", Map.class);
            fail("not a Map");
        } catch (ServiceLocatorException e) {
            assertEquals("ErrorID_InvalidServiceClass", e.getMessage());
        }
        try {
            // A name with no binding gives an error whose message starts with the not-found id.
            env.getServiceLocator("EJBServiceLocator").getService("ejb/Missing");
            fail("not bound");
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("ErrorID_JNDINameNotFound"));
        }
        assertEquals("the orders queue", env.getServiceLocator("jms").getService("orders"));
    }

    /** An EJB of the caller: lists the customers through the web app's BO. */
    public static class CustomerSessionBean extends AbstractSessionBean {
        public CustomerSessionBean() throws ServerException {}

        /**
         * Takes a CustomerBO from the bean, lists with Message(1, 1) and returns the reply's info.
         * The finally block releases the BO even when list throws.
         */
        public List listCustomers() throws Exception {
            CustomerBO bo = (CustomerBO) getBO(CustomerBO.class);
            try {
                return (List) bo.list(new Message(1, 1)).info;
            } finally {
                bo.cleanup();
            }
        }

        public Object home() {
            return getHome(List.class);
        }
    }

    @Test
    public void sessionBeanGivesItsBOsAConnectionFromTheDataSource() throws Exception {
        CustomerSessionBean bean = new CustomerSessionBean();
        // The test acts as the container, so it drives the lifecycle call itself; a null context
        // is enough for the calls made below.
        bean.setSessionContext(null);
        Customer customer = new Customer();
        customer.name = "Anna";
        customer.email = "anna@example.com";
        CustomerBO bo = new CustomerBO();
        // The BO is initialized with the bean's properties, so the row it creates is the one
        // listCustomers reads back through a second BO.
        bo.initialize(bean.getBOProperties());
        assertEquals(Boolean.TRUE, bo.create(new Message(1, 2, null, null, customer)).info);
        bo.cleanup();
        List customers = bean.listCustomers();
        assertEquals("Anna", ((Customer) customers.get(0)).name);
        assertSame(home, bean.home());
        // Ends the bean's lifecycle once the test is done with it.
        bean.ejbRemove();
    }

    /** A component server of the caller. */
    static class OrderServer extends AbstractJ2EEServer {
        public String getComponentName() { return "orders"; }
        public boolean cleanup() { return true; }
    }

    @Test
    public void serverBeginsAndCompletesUserTransactions() throws Exception {
        OrderServer server = new OrderServer();
        server.initialize(null);
        // ensureTransaction returns true only when it begins a new transaction. The false at 121
        // shows the call leaves an active one alone, so only the caller that got true should
        // complete it.
        assertTrue(server.ensureTransaction());
        assertEquals(Status.STATUS_ACTIVE, tm.getStatus());
        assertFalse(server.ensureTransaction());
        // With true here and with false at 126, the manager is back to having no transaction
        // afterwards.
        server.completeTransaction(true);
        assertEquals(Status.STATUS_NO_TRANSACTION, tm.getStatus());

        assertTrue(server.ensureTransaction());
        server.completeTransaction(false);
        assertEquals(Status.STATUS_NO_TRANSACTION, tm.getStatus());
        // Completing when no transaction is active throws ServerException instead of doing
        // nothing.
        try {
            server.completeTransaction(true);
            fail("no transaction");
        } catch (ServerException e) {
            assertTrue(e.getMessage().startsWith("Invoked transaction completion"));
        }
    }
}
