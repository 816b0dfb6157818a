/*
 * Turns an XML dao element into a DAOStructure. The element's name attribute becomes daoName, and
 * each query child with a non-blank id becomes a QueryStructure keyed by that id. initialize
 * locates the dao element, which can come from a Document, an Element or raw content parsed by the
 * parent. parse and parseQuery then fill the structure that getDAOStructure returns.
 */
package com.tellaria.arch.server.dao.config;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;
import com.tellaria.arch.server.dao.DAOStructure;
import com.tellaria.arch.server.dao.QueryStructure;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DefaultDAOStructureInfo extends DefaultConfigInfo implements DAOStructureInfo {

    private static final String DAO_TAG_ELEMENT       = "dao";

    private static final String NAME_TAG              = "name";

    private static final String QUERY_TAG             = "query";

    private static final String QUERY_ID_TAG          = "id";

    private static final String QUERY_COLUMN_INDICES_TAG = "column-indices";

    private static final String QUERY_COLUMN_INDICES  = ",";

    protected Map               daoStructureMap = new HashMap(2);

    protected DAOStructure      daoStructure;

    public void initialize(Object data, byte resourceType) throws ConfigurationException {

        // Only XML resources (type 0) are supported
        if (resourceType == ResourceType_XML) {

            // A ready Document or Element is searched below its root for the dao child. Only the
            // raw-content branch also accepts content whose root is itself the dao element.
            if (data instanceof Document) {

                Element parent = ((Document) data).getDocumentElement();
                parse(getElement(parent, DAO_TAG_ELEMENT));
            }
            else if (data instanceof Element) {

                Element parent = (Element) data;
                parse(getElement(parent, DAO_TAG_ELEMENT));
            }
            else {

                super.initialize(data, resourceType);

                // Relies on the parent's initialize leaving an Element in parsedContent; anything
                // else throws ClassCastException.
                Element daoElement = (Element) parsedContent;

                if (!DAO_TAG_ELEMENT.equals(daoElement.getNodeName()))
                    daoElement = getElement(daoElement, DAO_TAG_ELEMENT);

                parse(daoElement);
            }
        }
        else
            throw new ConfigurationException("ErrorID_UnknownResourceType");
    }

    protected void parse(Element daoElement) {

        // When no dao element was found, daoStructure is left unchanged, so on a fresh instance
        // getDAOStructure returns null.
        if (daoElement == null)
            return;

        daoStructure = new DAOStructure();

        daoStructure.daoName = daoElement.getAttribute(NAME_TAG).trim();

        NodeList query = processXPath(daoElement, QUERY_TAG);
        QueryStructure queryStruct;

        // Iterates from the last match to the first. When two queries share an id, the one
        // appearing earlier in the document is stored last and wins.
        for (int i = query.getLength(); --i >= 0;) {

            queryStruct = parseQuery((Element) query.item(i));

            if (queryStruct != null)
                daoStructure.queryStructures.put(queryStruct.id, queryStruct);
        }
    }

    protected QueryStructure parseQuery(Element queryElement) {

        // Queries without a non-blank id attribute are dropped; DOM returns an empty string for a
        // missing attribute.
        if (queryElement.getAttribute(QUERY_ID_TAG).trim().length() == 0)
            return null;

        QueryStructure queryStruct = createQueryStruct();
        parseQueryElement(queryElement, queryStruct);

        return queryStruct;
    }

    protected void parseQueryElement(Element queryElement, QueryStructure queryStruct) {

        queryStruct.id = queryElement.getAttribute(QUERY_ID_TAG).trim();

        int j = 0;
        String s = queryElement.getAttribute(QUERY_COLUMN_INDICES_TAG).trim();
        // Splits on commas and skips empty tokens, so "2, 0,,5" yields {2, 0, 5} and an empty
        // attribute yields an empty array. A blank piece, as in "1, ,2", throws
        // NumberFormatException out of initialize.
        StringTokenizer st = new StringTokenizer(s, QUERY_COLUMN_INDICES);

        queryStruct.columnIndices = new int[st.countTokens()];

        while (st.hasMoreTokens())
            queryStruct.columnIndices[j++] = Integer.parseInt(st.nextToken().trim());
    }

    /**
     * Override point for subclasses that need another QueryStructure type; parseQueryElement still
     * fills only id and columnIndices.
     */
    protected QueryStructure createQueryStruct() {

        return new QueryStructure();
    }

    public DAOStructure getDAOStructure() {

        return daoStructure;
    }
}
