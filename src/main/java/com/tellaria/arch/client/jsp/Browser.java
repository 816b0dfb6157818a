package com.tellaria.arch.client.jsp;

/**
*   This class holds the browser definition of a page.  Every browser element
*   contains a title and a list of image links.
*/
public class Browser {

    public Element[]         elements;

    public static class Element {

        public ImageLink         title;
        public ImageLink[]       imageLinks;

        /**
         * Leaves title and imageLinks null.
         */
        public Element() {}

        /**
         * imageLinks gets imageLinkCount null slots for the caller to fill. A negative count
         * throws NegativeArraySizeException.
         */
        public Element(ImageLink title, int imageLinkCount) {
            this.title      = title;
            imageLinks      = new ImageLink[imageLinkCount];
        }

        public Element(ImageLink title) {
            this(title, 0);
        }
    }

    public Browser()                  { this(0);  }

    public Browser(int elementCount)  {
        elements = new Element[elementCount];
    }

}
