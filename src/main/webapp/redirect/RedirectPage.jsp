<% String redirectPage = (String) request.getAttribute("redirectPage");
   String target = (String) request.getAttribute("Target"); %>
<html>
<head><title>Sign in</title></head>
<body>
<p>Please sign in to see this page.</p>
<form method="post" action="<%= request.getContextPath() %>/signin" target="<%= target %>">
  <input type="hidden" name="to" value="<%= redirectPage %>"/>
  User <input type="text" name="user"/>
  <input type="submit" value="Sign in"/>
</form>
</body>
</html>
