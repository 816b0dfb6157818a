/*
 * Contract for business objects, plus the keys under which initialize's property map carries the
 * environment, logger and JDBC connection, and a storage key.
 */
package com.tellaria.arch.server.bo;

import java.util.Map;

public interface BO
{
    public static final String NullSubsystem = "";

    public static final String BOSubSystem = "server.bo";

    public static final String KEY_ENVIRONMENT = "environment";

    public static final String KEY_LOGGER = "logger";

    public static final String KEY_CONNECTION = "key.jdbc.connection";

    public static final String KEY_STORAGE = "key.fs.storage";

    public void initialize(Map props) throws BOException;

    public boolean cleanup() throws BOException;
}
