/*
 * Parses a DAO query element into an OQLStructure. The base parser fills the common fields first,
 * then the trimmed query-string attribute becomes the OQL text; createQueryStruct supplies the
 * object that parseQueryElement casts.
 */
package com.tellaria.arch.server.dao.fs.config;

import com.tellaria.arch.server.dao.QueryStructure;
import com.tellaria.arch.server.dao.config.DefaultDAOStructureInfo;
import com.tellaria.arch.server.dao.fs.OQLStructure;

import org.w3c.dom.Element;

public class DefaultOQLDAOStructureInfo extends DefaultDAOStructureInfo
                                        implements OQLDAOStructureInfo {

    private static final String QUERY_STRING_TAG = "query-string";

    public void parseQueryElement(Element queryElement, QueryStructure queryStruct) {

        super.parseQueryElement(queryElement, queryStruct);

        OQLStructure oqlStruct = (OQLStructure) queryStruct;

        // DOM getAttribute returns an empty string for an absent attribute, so trim is never
        // called on null here.
        oqlStruct.oqlString = queryElement.getAttribute(QUERY_STRING_TAG).trim();
    }

    protected QueryStructure createQueryStruct() {
        return new OQLStructure();
    }

}
