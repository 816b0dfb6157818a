package com.tellaria.arch.client.jsp;

/**
*   This class holds the header definition of a page.  There are two
*   headers in a web page. One at top of the page and another at bottom.
*/
public class Header {

    public Element top;
    public Element bottom;

    public static class Element {

        public String       name;
        public int          width;
        public ImageLink[]  imageLinks;

        /**
         * Leaves name and imageLinks null and width zero.
         */
        public Element()    {}

        /**
         * imageLinks gets imageLinkCount null slots for the caller to fill. A negative count
         * throws NegativeArraySizeException.
         */
        public Element( final String  name,
                        final int     width,
                        final int     imageLinkCount ) {
            this.name       = name;
            this.width      = width;
            imageLinks      = new ImageLink[imageLinkCount];
        }

        public Element( final String name, final int width ) {
            this(name, width, 0);
        }

    }

}
