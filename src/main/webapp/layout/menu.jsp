<%@ taglib uri="http://jakarta.apache.org/struts/tags-tiles" prefix="tiles" %>
<%@ page import="java.util.Iterator,com.tellaria.arch.client.jsp.util.MenuUtil,com.tellaria.arch.client.struts.tiles.bean.MenuItem" %>
<tiles:useAttribute name="menus" classname="java.util.List"/>
<script type="text/javascript">
<%= new MenuUtil().getMenu(menus, request.getContextPath(), 20, 150) %>
</script>
<ul class="menu">
<% for (Iterator i = menus.iterator(); i.hasNext();) {
     MenuItem item = (MenuItem) i.next();
     String link = (item.getLink() == null) ? null : request.getContextPath() + item.getLink(); %>
  <li><% if (link == null) { %><%= item.getName() %><% } else { %><a href="<%= link %>"><%= item.getName() %></a><% } %></li>
<% } %>
</ul>
