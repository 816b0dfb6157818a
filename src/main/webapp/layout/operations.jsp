<%@ taglib uri="http://jakarta.apache.org/struts/tags-tiles" prefix="tiles" %>
<%@ page import="java.util.Iterator,com.tellaria.arch.client.struts.tiles.bean.MenuItem" %>
<tiles:useAttribute name="operations" classname="java.util.List"/>
<p class="operations">
<% for (Iterator i = operations.iterator(); i.hasNext();) {
     MenuItem item = (MenuItem) i.next(); %>
  <a class="operation" href="<%= request.getContextPath() + item.getLink() %>"><%= item.getName() %></a>
<% } %>
</p>
