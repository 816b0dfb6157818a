/*
 * One parsed query: its id and the integer column indices listed for it.
 */
package com.tellaria.arch.server.dao;

public class QueryStructure {

    public String id;

    public int[]  columnIndices;
}
