package com.tellaria.arch.client.jsp;

/**
*   This class holds the meta-data of a page: its add, header, browser and
*   body elements.
*/
public class Page {

    public Element      add;
    public Element      header;
    public Element      browser;
    public Element      body;

    /**
     * Shared by all four page sections; each one holds only a name and a source.
     */
    public static class Element {

        public String   name;
        public String   source;

        public Element() {}

        public Element(String name, String source) {
            this.name       = name;
            this.source     = source;
        }
    }

}
