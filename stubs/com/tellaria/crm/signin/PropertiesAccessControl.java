/*
 * STAND-IN for a sign-in (authentication) service, which is not rebuilt here.
 * The AccessControl of a user named in the setting
 * com/tellaria/crm/users.properties (user = comma-separated privileges).
 * It has no roles and no passwords.
 */
package com.tellaria.crm.signin;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.service.acl.AccessControl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

public class PropertiesAccessControl implements AccessControl {

    public static final String UsersFile = "/com/tellaria/crm/users.properties";

    protected String userId;
    protected Collection privileges;

    protected PropertiesAccessControl(String userId, Collection privileges) {
        this.userId = userId;
        this.privileges = privileges;
    }

    /**
     * Returns the AccessControl of the user that the setting knows, or null.
     */
    public static AccessControl signIn(String userId) throws Exception {
        Properties users = new Properties();
        InputStream in = PropertiesAccessControl.class.getResourceAsStream(UsersFile);
        try {
            users.load(in);
        } finally {
            in.close();
        }
        String list = (userId == null) ? null : users.getProperty(userId);
        if (list == null)
            return null;
        Collection privileges = new ArrayList();
        String[] names = list.split(",");
        for (int i = 0; i < names.length; i++) {
            if (names[i].trim().length() > 0)
                privileges.add(names[i].trim());
        }
        return new PropertiesAccessControl(userId, privileges);
    }

    public void initialize(Configuration config) {
    }

    public String getUserId() {
        return userId;
    }

    public Object getUser() {
        return userId;
    }

    public Collection getRoles() {
        return Collections.EMPTY_LIST;
    }

    public Object getDefaultRole() {
        return null;
    }

    public Collection getPrivileges() {
        return privileges;
    }

    public Collection getPrivileges(String roleName) {
        return privileges;
    }

    public boolean hasPrivilege(String roleName, String privilege) {
        return privileges.contains(privilege);
    }
}
