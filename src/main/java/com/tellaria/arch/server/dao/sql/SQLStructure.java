/*
 * Query structure extended with the trimmed SQL text from configuration.
 */
package com.tellaria.arch.server.dao.sql;

import com.tellaria.arch.server.dao.QueryStructure;

public class SQLStructure extends QueryStructure {

    public String query;
}
