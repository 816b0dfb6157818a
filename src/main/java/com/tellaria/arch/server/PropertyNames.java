/*
 * Key strings under which a server property map carries the stateful server, logger, environment
 * and transaction manager.
 */
package com.tellaria.arch.server;

public interface PropertyNames {

    public static final String StatefulServerKey = "server.statefulserver.key";

    public static final String LoggerKey = "server.logger.key";

    public static final String EnvironmentKey = "server.evironment.key";

    public static final String TransactionManagerKey = "server.transaction.manager.key";

}
