<%@ taglib uri="http://jakarta.apache.org/struts/tags-tiles" prefix="tiles" %>
<%@ page import="com.tellaria.arch.client.jsp.env.DefaultJSPClientEnvironment,com.tellaria.arch.client.jsp.env.JSPClientEnvironment" %>
<% JSPClientEnvironment env = (JSPClientEnvironment) DefaultJSPClientEnvironment.getSingleton();
   if (!env.authenticate(pageContext)) return; %>
<html>
<head><title>Tellaria CRM</title></head>
<body>
<p>Signed in as <%= env.getLoggedInUserId(pageContext) %></p>
<tiles:insert definition="crm.menu" flush="true"/>
<tiles:insert definition="crm.operations" flush="true"/>
</body>
</html>
