<% response.sendRedirect(request.getContextPath() + "/read.do?ClassName=com.tellaria.crm.dto.Customer"); %>
