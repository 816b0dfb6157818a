/*
 * Starts the server tier once from server.config.xml and checks its parts. Stateless and stateful
 * servers keep service servers, remembered values and user context. DAOs come from a pooled DAO
 * service and run SQL read from their own XML files. Resource pools wait, time out and take back
 * resources. The static env is shared by all tests. The last test builds its own one-slot pool so
 * it can drive reclamation by calling run() directly.
 */
package com.tellaria.arch.server.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.context.UserContext;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.JDBCValueConsumer;
import com.tellaria.arch.server.JDBCValueProvider;
import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.server.ServiceServer;
import com.tellaria.arch.server.StatefulServer;
import com.tellaria.arch.server.StatelessServer;
import com.tellaria.arch.server.dao.QueryStructure;
import com.tellaria.arch.server.dao.sql.AbstractJDBCDAO;
import com.tellaria.arch.server.dao.sql.SQLStructure;
import com.tellaria.arch.server.service.dao.DAOFactory;
import com.tellaria.arch.service.resourcepool.ResourcePool;
import com.tellaria.arch.service.resourcepool.config.ResourcePoolObject;
import com.tellaria.arch.service.resourcepool.manager.ThreadPoolManager;
import com.tellaria.crm.dto.Customer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server tier started from src/test/resources/server/server.config.xml.
 */
public class ServerEnvironmentTest {

    static ServerEnvironment env;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("env.config.file", "/server/server.config.xml");
        env = (ServerEnvironment) DefaultServerEnvironment.getSingleton();
    }

    @Test
    public void statelessServerKeepsTheConfiguredServiceServers() throws Exception {
        StatelessServer server = env.getStatelessServer();
        // A lookup without create returns null; with create it builds the configured class, and
        // later plain lookups return that same instance.
        assertNull(server.getServiceServer("orders"));
        ServiceServer orders = server.getServiceServer("orders", true);
        assertEquals("com.tellaria.arch.server.manager.DefaultServiceServer", orders.getClass().getName());
        assertSame(orders, server.getServiceServer("orders"));
        try {
            // A name missing from the configuration is rejected with a ServerException naming it.
            server.getServiceServer("billing", true);
            fail("not configured");
        } catch (ServerException e) {
            assertTrue(e.getMessage().contains("billing"));
        }
        server.remember("page", "3");
        assertEquals("3", server.getRemembered("page"));
        server.forget("page", null);
        assertNull(server.getRemembered("page"));
    }

    @Test
    public void oneStatefulServerPerSession() throws Exception {
        // Passing false only looks up and never creates, so no server exists for "s1" yet.
        assertNull(env.getStatefulServer("s1", false));
        StatefulServer s1 = env.getStatefulServer("s1", true);
        assertSame(s1, env.getStatefulServer("s1"));
        StatefulServer s2 = env.getStatefulServer("s2", true);
        assertNotSame(s1, s2);

        s1.remember(StatefulServer.SessionScope, "cart", "3 items");
        s1.remember(StatefulServer.RequestScope, "page", "2");
        // getRemembered without a scope finds values from either scope. forgetAll on the request
        // scope leaves session values in place.
        assertEquals("3 items", s1.getRemembered("cart"));
        assertEquals("2", s1.getRemembered(StatefulServer.RequestScope, "page"));
        assertNull(s2.getRemembered("cart"));
        s1.forgetAll(StatefulServer.RequestScope);
        assertNull(s1.getRemembered("page"));
        assertEquals("3 items", s1.getRemembered(StatefulServer.SessionScope, "cart"));

        UserContext context = s1.getUserContext();
        // The user context keeps request-scoped values apart from other scopes; removeAll on the
        // request scope clears "locale".
        context.setValue(UserContext.RequestScope, "locale", "de");
        assertEquals("de", context.getValue("locale"));
        context.removeAll(UserContext.RequestScope);
        assertNull(context.getValue("locale"));
        try {
            // With no access control configured, the getter throws instead of returning null.
            s2.getAccessControl();
            fail("no access control yet");
        } catch (ServerException e) {
            assertEquals("AccessControl is not defined.", e.getMessage());
        }
        // A service server obtained through a stateful server refers back to that stateful server.
        assertSame(s1, s1.getServiceServer("orders", true).getStatefulServer());
    }

    /** The caller's DAO of the customers: its queries come from customer.dao.xml. */
    public static class CustomerDAO extends AbstractJDBCDAO {
        public Connection con;

        /**
         * Both DAOs take their environment from the server singleton, the same object the test's
         * env holds.
         */
        protected ServerEnvironment getEnvironment() throws ResourceException {
            return (ServerEnvironment) DefaultServerEnvironment.getSingleton();
        }
        protected Object getResourceInfo() { return "/server/customer.dao.xml"; }
        /**
         * The resource info is read as a classpath resource, so the XML files must be on the test
         * class path.
         */
        protected Object getResourceContent(Object info) { return getClass().getResourceAsStream((String) info); }

        /**
         * The object passed here is the info map given to getDAO, so the test's "connection" entry
         * becomes the DAO's connection.
         */
        public void initializeObject(Object obj) {
            super.initializeObject(obj);
            con = (Connection) ((Map) obj).get("connection");
        }

        public String queryOf(String queryId) {
            // The DAO name from the XML is prefixed, which lets the test tell which file a query
            // came from.
            return daoStructure.daoName + ": " + ((SQLStructure) daoStructure.getQueryStructure(queryId)).query;
        }

        public int insert(Customer customer) throws Exception {
            SQLStructure query = (SQLStructure) daoStructure.getQueryStructure("insert");
            PreparedStatement ps = con.prepareStatement(query.query);
            JDBCValueConsumer vc = new JDBCValueConsumer();
            vc.setConsumerObject(ps);
            // The customer's fields are bound to the statement's parameters in the order the
            // query's column indices give.
            vc.setParams(customer, query.columnIndices);
            return ps.executeUpdate();
        }

        public List find(String queryId, Customer example) throws Exception {
            SQLStructure query = (SQLStructure) daoStructure.getQueryStructure(queryId);
            PreparedStatement ps = con.prepareStatement(query.query);
            JDBCValueConsumer vc = new JDBCValueConsumer();
            vc.setConsumerObject(ps);
            vc.setParams(example, query.columnIndices);
            ResultSet rs = ps.executeQuery();
            List found = new ArrayList();
            while (rs.next()) {
                Customer customer = new Customer();
                // Result columns 1 to 3 fill the customer's fields, which the test expects to hold
                // the id and the name.
                customer.setValues(new JDBCValueProvider(rs), new int[] {1, 2, 3});
                found.add(customer);
            }
            return found;
        }
    }

    /** A second DAO, reading its own supplier.dao.xml. */
    public static class SupplierDAO extends CustomerDAO {
        /**
         * Everything but the XML path is inherited, so the SQL and DAO name come from
         * supplier.dao.xml.
         */
        protected Object getResourceInfo() { return "/server/supplier.dao.xml"; }
    }

    @Test
    public void pooledDAOMovesRowsThroughItsQueries() throws Exception {
        Connection con = DriverManager.getConnection(
            "jdbc:h2:mem:dao;INIT=RUNSCRIPT FROM 'classpath:com/tellaria/crm/crm-schema.sql'", "sa", "");
        Map info = new HashMap();
        info.put(DAOFactory.FACTORYKEY_KEY, "customers");
        info.put("connection", con);
        // The factory key picks the configured DAO, here a CustomerDAO built from
        // customer.dao.xml.
        CustomerDAO dao = (CustomerDAO) env.getDAOService().getDAO(info);
        Customer anna = new Customer();
        anna.id = 5;
        anna.name = "Anna";
        anna.email = "anna@example.com";
        assertEquals(1, dao.insert(anna));
        List found = dao.find("byEmail", anna);
        assertEquals(1, found.size());
        assertEquals("Anna", ((Customer) found.get(0)).name);
        assertEquals(5, ((Customer) found.get(0)).id);
        env.getDAOService().releaseDAO(info, dao);
        // After release, the next request with the same key gets the very same object back, so the
        // DAO is pooled.
        assertSame(dao, env.getDAOService().getDAO(info));

        // The same map is reused with only the key changed, so the supplier DAO gets the same
        // connection.
        info.put(DAOFactory.FACTORYKEY_KEY, "suppliers");
        SupplierDAO suppliers = (SupplierDAO) env.getDAOService().getDAO(info);
        assertTrue(suppliers.queryOf("insert").startsWith("suppliers: INSERT INTO supplier "));
        assertTrue(dao.queryOf("insert").startsWith("customers: INSERT INTO customer "));
        con.close();
    }

    @Test
    public void resourcePoolWaitsWithinItsLimitsAndTimesOut() throws Exception {
        // The "buffers" pool is expected to hand out two distinct resources and then make a third
        // caller wait. It throws after at least 250 ms.
        Object first = env.getResourcePoolService().getResource("buffers");
        Object second = env.getResourcePoolService().getResource("buffers");
        assertNotSame(first, second);
        long start = System.currentTimeMillis();
        try {
            env.getResourcePoolService().getResource("buffers");
            fail("pool exhausted");
        } catch (ResourceException e) {
            assertTrue(System.currentTimeMillis() - start >= 250);
        }
        env.getResourcePoolService().releaseResource("buffers", first);
        // A released resource is handed out again to the next caller.
        assertSame(first, env.getResourcePoolService().getResource("buffers"));
        try {
            // An unknown pool name fails with a ResourceException naming it.
            env.getResourcePoolService().getResource("sockets");
            fail("no such pool");
        } catch (ResourceException e) {
            assertTrue(e.getMessage().contains("sockets"));
        }
    }

    /** A client of the pool on a thread of its own; got[0] is its resource or its exception. */
    static Thread client(final ResourcePool pool, final Object[] got) {
        // The result or exception goes into got[0], so the test can read it after join.
        Thread t = new Thread() {
            public void run() {
                try { got[0] = pool.getResource(); } catch (Exception e) { got[0] = e; }
            }
        };
        t.start();
        return t;
    }

    @Test
    public void resourcePoolTakesBackOverdueAndForgottenResourcesForItsWaitingClients() throws Exception {
        // One StringBuffer may be out at a time; a waiting client gives up after 3000 ms, and a
        // resource held over 50 ms counts as overdue.
        ResourcePoolObject config = new ResourcePoolObject();
        config.name = "overdue";
        config.className = "java.lang.StringBuffer";
        config.maxResourceCount = 1;
        config.clientWaitTime = 3000;
        config.maxActiveTime = 50;
        ThreadPoolManager manager = new ThreadPoolManager();
        manager.initialize(config, env);
        ResourcePool pool = new ResourcePool(manager);

        Object late = pool.getResource();
        Object[] first = new Object[1];
        Thread waiting = client(pool, first);
        // After 150 ms the resource in "late" has been held longer than 50 ms. The direct run()
        // call takes it back and hands a resource to the waiting client.
        Thread.sleep(150);
        pool.run();
        waiting.join(1000);
        assertTrue(String.valueOf(first[0]), first[0] instanceof StringBuffer);

        pool.releaseResource(late);
        Object[] second = new Object[1];
        waiting = client(pool, second);
        Thread.sleep(200);
        // After 200 ms the second client still has nothing, since the only resource is held by the
        // first client.
        assertNull(second[0]);
        // Forgetting the first client's resource frees the only slot, and the waiting client then
        // receives a StringBuffer.
        pool.forgetResource(first[0]);
        waiting.join(1000);
        assertTrue(String.valueOf(second[0]), second[0] instanceof StringBuffer);
    }
}
