package com.tellaria.arch.server.util;

/**
 * Utility To handle the database requirements
 */

public class JDBCUtil {
}
