/*
 * Parses a DAO query element into an SQLStructure. The base parser fills the common fields first,
 * then the trimmed query-string attribute becomes the query text; createQueryStruct supplies the
 * object that parseQueryElement casts.
 */
package com.tellaria.arch.server.dao.sql.config;

import com.tellaria.arch.server.dao.QueryStructure;
import com.tellaria.arch.server.dao.config.DefaultDAOStructureInfo;
import com.tellaria.arch.server.dao.sql.SQLStructure;

import org.w3c.dom.Element;

public class DefaultSQLDAOStructureInfo extends DefaultDAOStructureInfo
                                        implements SQLDAOStructureInfo {

    private static final String QUERY_STRING_TAG = "query-string";

    public void parseQueryElement(Element queryElement, QueryStructure queryStruct) {

        super.parseQueryElement(queryElement, queryStruct);

        SQLStructure sqlStruct = (SQLStructure) queryStruct;

        // DOM getAttribute returns an empty string for an absent attribute, so trim is never
        // called on null here.
        sqlStruct.query = queryElement.getAttribute(QUERY_STRING_TAG).trim();
    }

    protected QueryStructure createQueryStruct() {
        return new SQLStructure();
    }

}
