package com.tellaria.arch.client.jsp;

/**
*   This class holds the body definition of a page.  The body is
*   divided into sections and every section would contain a name, a source and
*   reference links to components defined in the page.
*/
public class Body {

    public Element[]        elements;

    public static class Element {

        public String       name;
        public String       source;
        public String       action;
        public String       encType;
        public String       base;
        public String[]     hiddenFields;
        public String[]     hiddenFieldValues;
        public String[]     components;
    }

    public Body()                   { this(0);  }

    /**
     * Every slot starts null and each Element must be filled by the caller. A count of zero gives
     * an empty array, never null, and a negative count throws NegativeArraySizeException.
     */
    public Body(int elementCount)   {
        elements = new Element[elementCount];
    }
}
