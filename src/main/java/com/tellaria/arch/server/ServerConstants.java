/*
 * Adds the property keys for a data source name and the JDBC driver, URL and credentials to the
 * inherited PropertyNames keys.
 */
package com.tellaria.arch.server;

public interface ServerConstants extends PropertyNames {

    public static final String Key_DataSourceName = "datasource.name";
    public static final String Key_JDBC_DriverClass = "jdbc.driver.class";
    public static final String Key_JDBC_URL = "jdbc.url";
    public static final String Key_JDBC_Username = "jdbc.username";
    public static final String Key_JDBC_Password = "jdbc.password";

}
