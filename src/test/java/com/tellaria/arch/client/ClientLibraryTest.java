package com.tellaria.arch.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.tellaria.arch.client.jsp.FieldProperty;
import com.tellaria.arch.client.jsp.Image;
import com.tellaria.arch.client.jsp.bean.DefaultBean;
import com.tellaria.arch.client.jsp.bean.UtilityBean;
import com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment;
import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;
import com.tellaria.arch.client.jsp.Page;
import com.tellaria.arch.client.jsp.util.JSPUtil;
import com.tellaria.arch.client.jsp.util.Menu;
import com.tellaria.arch.client.jsp.util.MenuUtil;
import com.tellaria.arch.client.jsp.util.RequestInfo;
import com.tellaria.arch.client.struts.action.DefaultFormAction;
import com.tellaria.arch.client.struts.bean.DefaultFormBean;
import com.tellaria.arch.client.struts.tiles.action.CrudItemAction;
import com.tellaria.arch.client.struts.tiles.action.MenuItemAction;
import com.tellaria.arch.client.struts.tiles.bean.MenuItem;
import com.tellaria.arch.client.util.PageIterator;
import com.tellaria.arch.context.RequestContext;
import com.tellaria.arch.service.acl.AccessControl;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.msg.MessageFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.ComponentContext;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client library over the JSP client environment of src/test/resources/client/jsp.config.xml;
 * the servlet container's objects are Mockito mocks.
 */
public class ClientLibraryTest {

    static JSPClientEnvironment env;

    @BeforeClass
    public static void start() {
        System.setProperty("env.config.file", "/client/jsp.config.xml");
        env = (JSPClientEnvironment) DefaultJSPClientEnvironment.getSingleton();
    }

    static HttpServletRequest request(String sessionId) {
        HttpServletRequest request = mock(HttpServletRequest.class);
        HttpSession session = mock(HttpSession.class);
        when(session.getId()).thenReturn(sessionId);
        when(request.getSession()).thenReturn(session);
        when(request.getSession(true)).thenReturn(session);
        RequestContext.setPageContext(request);
        return request;
    }

    /** An application's action: stops in preExecute when asked to. */
    static class OrderAction extends DefaultFormAction {
        List steps = new ArrayList();

        protected ActionForward preExecute(ActionMapping mapping, ActionForm form,
                                           HttpServletRequest request, HttpServletResponse response) {
            steps.add("pre");
            return request.getParameter("stop") == null ? null : new ActionForward("/stopped.jsp");
        }

        protected ActionForward exec(ActionMapping mapping, ActionForm form,
                                     HttpServletRequest request, HttpServletResponse response) {
            steps.add("exec");
            return new ActionForward("/done.jsp");
        }

        protected void postExecute(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request, HttpServletResponse response) {
            steps.add("post");
            super.postExecute(mapping, form, request, response);
        }

        Object[] environmentAndLogger() {
            return new Object[] {env, logger};
        }

        MessageFactory messages(boolean localized) {
            return getMessageFactory(localized);
        }
    }

    @Test
    public void formActionRunsItsStepsAndSavesTheToken() throws Exception {
        OrderAction action = new OrderAction();
        HttpServletRequest request = request("s1");
        when(request.getParameter("stop")).thenReturn("yes");
        assertEquals("/stopped.jsp", action.execute(null, null, request, null).getPath());
        assertEquals(Arrays.asList(new String[] {"pre"}), action.steps);
        verify(request.getSession(), never()).setAttribute(eq(Globals.TRANSACTION_TOKEN_KEY), anyString());

        action.steps.clear();
        request = request("s1");
        assertEquals("/done.jsp", action.execute(null, null, request, null).getPath());
        assertEquals(Arrays.asList(new String[] {"pre", "exec", "post"}), action.steps);
        verify(request.getSession()).setAttribute(eq(Globals.TRANSACTION_TOKEN_KEY), anyString());

        assertSame(env, action.environmentAndLogger()[0]);
        assertNotNull(action.environmentAndLogger()[1]);
        assertEquals("Customer 1 not found in ??", action.messages(false).getMessage("M1", "1").getShortDescription());
        env.getStatefulServer("s1", true).remember(1, Local.Key_Local, env.getLocal("de"));
        MessageFactory german = action.messages(true);
        assertEquals("Kunde 1 nicht gefunden in ??", german.getMessage("M1", "1").getShortDescription());
    }

    /** An application's form bean. */
    static class CustomerFormBean extends DefaultFormBean {
        void markField(String name, boolean mandatory, boolean error) {
            validationResult.put(name, new FieldProperty(mandatory, error));
        }
        void useLocal(String key) throws Exception {
            setLocal(getSessionId(), key);
        }
    }

    @Test
    public void formBeanModesErrorsMarkersAndLocal() throws Exception {
        request("s2");
        env.getStatefulServer("s2", true);
        CustomerFormBean bean = new CustomerFormBean();
        assertTrue(bean.isInDisplayMode());
        assertEquals(DefaultFormBean.Process, bean.getNextMode());
        bean.setCurrentMode(bean.getNextMode());
        assertTrue(bean.isInProcessMode());

        assertFalse(bean.hasErrorMessage());
        bean.appendErrorMessage("Name missing");
        bean.appendErrorMessage("E-mail malformed");
        assertEquals("Name missing<BR>E-mail malformed", bean.getErrorMessage());

        bean.markField("name", true, false);
        bean.markField("email", true, true);
        bean.markField("note", false, false);
        assertSame(DefaultFormBean.MandatoryImage, bean.getImageMarker("name"));
        assertSame(DefaultFormBean.ValidationErrorImage, bean.getImageMarker("email"));
        assertFalse(bean.hasImageMarker("note"));
        assertNull(bean.getImageMarker("other"));

        assertEquals("Hello", bean.localize("greeting"));
        bean.useLocal("de");
        assertEquals("Hallo", bean.localize("greeting"));
        assertEquals("EUR", bean.localize("currency"));
    }

    /** An application's JSP bean. */
    static class CartBean extends DefaultBean {
        void markField(String name, boolean mandatory, boolean error) {
            validationResult.put(name, new FieldProperty(mandatory, error));
        }
    }

    @Test
    public void jspBeansModesMarkersFromTheEnvironmentAndSessions() throws Exception {
        CartBean bean = new CartBean();
        bean.setCurrentMode(DefaultBean.Process);
        assertEquals(DefaultBean.Display, bean.getNextMode());
        bean.setErrorMessage("Cart empty");
        bean.appendErrorMessage("Pay first");
        assertEquals("Cart empty<BR>Pay first", bean.getErrorMessage());

        bean.markField("qty", false, true);
        bean.markField("item", true, false);
        Image error = bean.getImageMarker("qty");
        assertEquals("/shop/jsp/component/blue/images/Error.gif", error.source);
        assertEquals(16, error.width);
        assertEquals(12, error.height);
        Image mandatory = bean.getImageMarker("item");
        assertEquals("/shop/jsp/component/blue/images/Mandatory.gif", mandatory.source);
        assertEquals(10, mandatory.height);

        UtilityBean utility = UtilityBean.getSingleton();
        assertNull(utility.getStatefulServer("s3", false));
        assertNotNull(utility.getStatefulServer("s3", true));
        PageContext page = mock(PageContext.class);
        utility.removeSession(page, "cart");
        verify(page).removeAttribute("cart", PageContext.SESSION_SCOPE);
    }

    @Test
    public void pageAndComponentPathsFromTheWebConfig() {
        Page page = env.getPageFactory().createAbsolutePage("jsp/page", "customer");
        assertEquals("/shop/jsp/page/customerBody.jsp", page.body.source);
        assertEquals("/shop/jsp/page/customerHeader.jsp", page.header.source);
        assertEquals("customerAdd.jsp", env.getPageFactory().createRelativePage("x", "customer").add.source);
        assertEquals("/shop/jsp/component/blue/buttonBlue.jsp", env.getComponentFactory().getComponent("button"));
        assertEquals("/shop/jsp/component/red/buttonRed.jsp", env.getComponentFactory().getComponent("button", "red"));
        assertEquals("/shop/jsp/component/blue/buttonBlue.jsp", env.getComponentFactory().getAbsoluteComponent("button"));
        assertEquals("/shop/jsp/page/orders/", env.getComponentBase("Orders"));
    }

    @Test
    public void jspUtilConvertsDatesAndWritesScriptUrls() throws Exception {
        assertEquals("03-15-2005", JSPUtil.convert(java.sql.Date.valueOf("2005-03-15")));
        assertEquals(java.sql.Date.valueOf("2005-03-15").getTime(), JSPUtil.getDate("03-15-2005").getTime());
        try {
            JSPUtil.getDate("15.03.2005");
            fail("wrong format");
        } catch (Exception e) {
            assertEquals("Invalid Date Format(Expected:MM-dd-yyyy)", e.getMessage());
        }
        String script = JSPUtil.getFormActionText("orders", "edit", "popup");
        assertTrue(script, script.startsWith("JavaScript:document.orders."));
        assertTrue(script, script.contains(".value='edit';document.orders."));
        assertTrue(script, script.contains(".value='popup';"));
        assertEquals("JavaScript:op('/shop/a.jsp','win','7')", JSPUtil.openPopup("/shop/a.jsp", "win", "7"));
        assertTrue(JSPUtil.openPopup("x');alert('1", "w", "1").contains("\\u0027"));
        assertEquals("disk full", JSPUtil.getRootExceptionMessage(new Exception(new IllegalStateException("disk full"))));
        assertEquals("a,c", JSPUtil.removeStringToken("a,b,c", "b", ","));
        assertEquals("a,b", JSPUtil.removeStringTokenAtIndex("a,b,c", 2, ","));
    }

    @Test
    public void requestInfoSplitsParametersAndRebuildsTheUrl() {
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getParameterNames()).thenReturn(Collections.enumeration(Arrays.asList(new String[] {"module", "service", "q"})));
        when(request.getParameter("module")).thenReturn("sales");
        when(request.getParameter("service")).thenReturn("orders");
        when(request.getParameter("q")).thenReturn("anna & bob=1");
        when(request.getRequestURI()).thenReturn("/shop/page.jsp");
        PageContext context = mock(PageContext.class);
        when(context.getRequest()).thenReturn(request);

        RequestInfo info = new RequestInfo(context);
        assertEquals("sales", info.getModule());
        assertEquals("orders", info.getService());
        assertEquals("anna & bob=1", info.getOtherParameters().get("q"));
        assertNull(info.getOtherParameters().get("module"));
        String url = info.getURL();
        assertTrue(url, url.startsWith("/shop/page.jsp?"));
        assertTrue(url, url.contains("module=sales") && url.contains("service=orders") && url.contains("q=anna+%26+bob%3D1"));

        info.setParameters("component=list&note='a&b'");
        assertEquals("list", info.getComponent());
        assertEquals("'a&b'", info.getOtherParameters().get("note"));
        info.setParameters("&component=detail&&q=bob");
        assertEquals("detail", info.getComponent());
        assertEquals("bob", info.getOtherParameters().get("q"));
    }

    @Test
    public void menuNumbersCountTheChildrenOfEachTopMenu() {
        List menus = new ArrayList();
        menus.add(new Menu("5", "0", "Sales"));
        menus.add(new Menu("6", "5", "Orders", "/orders"));
        menus.add(new Menu("1", "0", "Stock"));
        menus.add(new Menu("7", "5", "Invoices", "/invoices"));
        menus.add(new Menu("8", "1", "Items", "/items"));
        menus.add(new Menu("9", "1", "Stores", "/stores"));
        String script = new MenuUtil().getMenu(menus, "/shop", 20, 100);
        assertTrue(script, script.contains("Menu1 = new Array('Sales','','',2,20,100);"));
        assertTrue(script, script.contains("Menu1_1 = new Array('Orders','/shop/orders'"));
        assertTrue(script, script.contains("Menu1_2 = new Array('Invoices'"));
        assertTrue(script, script.contains("Menu2_1 = new Array('Items'"));
        assertTrue(script, script.contains("Menu2_2 = new Array('Stores'"));

        menus.clear();
        menus.add(new Menu("6", "5", "Bob's orders", "/orders?all=1", 20, 80));
        menus.add(new Menu("5", "0", "Sales"));
        menus.add(new Menu("7", "5", "Invoices", "/invoices", 25, 95));
        script = new MenuUtil().getMenu(menus, "/shop", 20, 100);
        assertTrue(script, script.contains("Menu1_1 = new Array('Bob\\u0027s orders','/shop/orders\\u003fall\\u003d1','',0,25,95);"));
    }

    static MenuItem item(String id, String pid, String link, String key) {
        MenuItem item = new MenuItem();
        item.id = id;
        item.pid = pid;
        item.link = link;
        item.setKey(key);
        return item;
    }

    @Test
    public void tilesMenusKeepLinklessParentsOfLinksAndLeaveTheSharedItemsAlone() throws Exception {
        HttpServletRequest request = request("s9");
        AccessControl access = mock(AccessControl.class);
        when(access.getPrivileges()).thenReturn(Arrays.asList(new String[] {"sales"}));
        env.getStatefulServer("s9", true).setAccessControl(access);

        ComponentContext context = new ComponentContext();
        List menus = new ArrayList();
        menus.add(item("1", "0", null, null));
        menus.add(item("2", "1", null, null));
        menus.add(item("3", "2", "/orders", "sales"));
        menus.add(item("4", "1", null, null));
        context.putAttribute(MenuItemAction.MENUS_KEY, menus);
        new MenuItemAction().perform(context, request, null, null);
        List shown = (List) context.getAttribute(MenuItemAction.MENUS_KEY);
        assertEquals(Arrays.asList(new Object[] {menus.get(0), menus.get(1), menus.get(2)}), shown);

        MenuItem create = item("5", "0", "/create.do", "crud.create");
        context.putAttribute(CrudItemAction.OPERATIONS_KEY, new ArrayList(Collections.singletonList(create)));
        when(request.getParameter("ClassName")).thenReturn("com.tellaria.crm.dto.Order");
        new CrudItemAction().perform(context, request, null, null);
        assertEquals("crud.create", create.getKey());
    }

    @Test
    public void pageIteratorPagesWithTheRecordsPerPage() throws Exception {
        PageIterator pages = new PageIterator();
        pages.setRecordsPerPage(env.getRecordsPerPage());
        try {
            pages.getObjects(1);
            fail("no records");
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("The data could not be loaded"));
        }
        pages.setObjects(new Object[] {"a", "b", "c", "d", "e"});
        assertEquals(3, pages.getPageCount());
        assertArrayEquals(new Object[] {"c", "d"}, pages.getObjectsAsArray(2));
        assertEquals(Arrays.asList(new Object[] {"e"}), pages.getNextPageObjects());
        assertEquals(3, pages.getCurrentPageId());
        assertEquals(Arrays.asList(new Object[] {"c", "d"}), pages.getPreviousPageObjects());
    }
}
