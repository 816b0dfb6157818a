package com.tellaria.arch.server.dao;

import java.util.HashMap;
import java.util.Map;

public class DAOStructure {

    /**
     * Keyed by query id; lookups cast values to QueryStructure, so any other value fails there.
     */
    public Map    queryStructures = new HashMap(2);

    public String daoName;

    /**
     * This method searches and returns the queryStructure added to the hashMap based on queryID.
     * 
     * @param queryID the id of the query
     * @return the matching query structure, or null if none
     */
    public QueryStructure getQueryStructure(String queryID) {

        return (QueryStructure) queryStructures.get(queryID);
    }
}
