<%@ page contentType="text/html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="/WEB-INF/crud.tld" prefix="crud" %>
<% com.tellaria.crud.struts.bean.ObjectForm objectForm = (com.tellaria.crud.struts.bean.ObjectForm) session.getAttribute("objectForm"); %>
<html>
<head><title>Tellaria CRM</title></head>
<body>
<html:errors/>
<h2><%= objectForm.getDisplayName() %></h2>
<html:form action="/submit">
  <crud:object bean="<%= objectForm %>" action="<%= objectForm.getDispatch() %>"/>
  <p><input type="submit" value="Save"/></p>
</html:form>
<p><a href="<%= request.getContextPath() %>/read.do">Back to the list</a></p>
</body>
</html>
