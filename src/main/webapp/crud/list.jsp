<%@ page contentType="text/html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="/WEB-INF/crud.tld" prefix="crud" %>
<% com.tellaria.crud.struts.bean.ViewForm viewForm = (com.tellaria.crud.struts.bean.ViewForm) session.getAttribute("viewForm");
   String className = (String) session.getAttribute("ClassName"); %>
<html>
<head><title>Tellaria CRM</title></head>
<body>
<html:errors/>
<% if (viewForm != null) { %>
<h2><%= viewForm.getHeading() %></h2>
<html:form action="/delete">
  <crud:object bean="<%= viewForm %>"/>
  <p>
    <input type="submit" name="edit" value="Edit" formaction="<%= request.getContextPath() %>/prepareUpdate.do"/>
    <input type="submit" name="delete" value="Delete"/>
  </p>
</html:form>
<% } %>
<% if (className != null) { %>
<p>
  <a href="<%= request.getContextPath() %>/create.do?ClassName=<%= className %>">New</a>
  <a href="<%= request.getContextPath() %>/read.do?ClassName=<%= className %>">Refresh</a>
</p>
<% } %>
</body>
</html>
