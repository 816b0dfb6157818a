package com.tellaria.arch.client.jsp;

/**
*   An HTTP Image: its source and size.
*/
public class Image {

    /**
     * The fields are plain public values, and nothing checks or relates them.
     */
    public String           source;
    public int              width;
    public int              height;
}
