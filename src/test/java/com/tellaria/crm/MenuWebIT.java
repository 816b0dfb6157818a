/*
 * Checks that the home page's menus and operation links follow the privileges of the signed-in
 * user, and that a visitor who has not signed in gets a sign-in prompt. A sign-in is a GET to
 * /signin in the same cookie session as the page request that follows. It reuses
 * CustomerWebIT.get, so every response must have status 200. A new CookieManager before each
 * sign-in gives each user a separate session.
 */
package com.tellaria.crm;

import static com.tellaria.crm.CustomerWebIT.get;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieHandler;
import java.net.CookieManager;
import org.junit.Before;
import org.junit.Test;

/**
 * Menus and operations filtered by the signed-in user's privileges
 * (users of the stand-in's com/tellaria/crm/users.properties), and the guarded page.
 */
public class MenuWebIT {

    /**
     * The ClassName on the home page selects whose operations (New, Edit, Delete) appear.
     */
    static final String Home = "/crm/home.jsp?ClassName=com.tellaria.crm.dto.Customer";

    @Before
    public void newSession() {
        CookieHandler.setDefault(new CookieManager());
    }

    @Test
    public void eachUserSeesTheMenuItemsOfTheirPrivileges() throws Exception {
        get("/signin?user=anna");
        // This second request runs in the session that the sign-in just filled with the user's
        // access.
        String page = get(Home);
        assertTrue(page.contains("<li>Customers</li>"));
        assertTrue(page.contains(">Customer list</a>"));
        assertTrue(page.contains(">New customer</a>"));
        assertTrue(page.contains(">Home</a>"));
        assertFalse(page.contains("Reports"));
        // The page also carries the menus as script data, with New customer in the entry named
        // Menu1_2.
        assertTrue(page.contains("Menu1_2 = new Array('New customer'"));

        // A new session before the second user, so the first user's access is gone.
        CookieHandler.setDefault(new CookieManager());
        get("/signin?user=bob");
        page = get(Home);
        assertTrue(page.contains("<li>Reports</li>"));
        assertTrue(page.contains(">Sales report</a>"));
        assertTrue(page.contains(">Home</a>"));
        // The second user gets no menu or link text containing "Customer" at all.
        assertFalse(page.contains("Customer"));
    }

    @Test
    public void operationsOfTheCurrentClassFollowThePrivileges() throws Exception {
        get("/signin?user=anna");
        String page = get(Home);
        assertTrue(page.contains("href=\"/create.do\">New</a>"));
        assertTrue(page.contains("href=\"/prepareUpdate.do\">Edit</a>"));
        assertTrue(page.contains("href=\"/delete.do\">Delete</a>"));

        CookieHandler.setDefault(new CookieManager());
        get("/signin?user=bob");
        page = get(Home);
        assertTrue(page.contains("href=\"/prepareUpdate.do\">Edit</a>"));
        // Matching on class="operation" targets the operation links only, and neither create nor
        // delete is shown to this user.
        assertFalse(page.contains("class=\"operation\" href=\"/create.do\""));
        assertFalse(page.contains("class=\"operation\" href=\"/delete.do\""));
    }

    @Test
    public void theGuardedPageSendsStrangersToSignIn() throws Exception {
        // No sign-in in this fresh session, yet the answer is still status 200, with a prompt
        // instead of the menus.
        String page = get(Home);
        assertTrue(page.contains("Please sign in to see this page."));
        // The hidden to field holds the page path without its query.
        assertTrue(page.contains("name=\"to\" value=\"/crm/home.jsp\""));

        // With no to parameter the sign-in redirects to /crm/home.jsp; HttpURLConnection follows
        // the redirect, so the page read is the signed-in home page.
        page = get("/signin?user=anna");
        assertTrue(page.contains("Signed in as anna"));
    }
}
