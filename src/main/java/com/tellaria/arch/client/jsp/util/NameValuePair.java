package com.tellaria.arch.client.jsp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * NameValuePair is a convenient class to collect name and value in 
 * a tuple, where the value can be any object.
 * A NameValuePair array can be passed to
 * formatIntoQueryString method and the return value can be appended
 * to the URL to submit it.
 */
public class NameValuePair
{
    /**
     * Names and values are encoded with the JVM's default file encoding, so the same pairs can
     * give different bytes on differently configured servers.
     */
    private static final String FileEncoding = System.getProperty("file.encoding");

    /**
     * Attribute or Parameter name.
     */
    public String name;

    /**
     * Object value corresponds to the above name.
     */
    public Object value;

    /**
     * Constructor.
     * 
     * @param name
     *          Attribute or Parameter name
     * @param value
     *          Object value
     */
    public NameValuePair(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * Formats the name and value pairs into query string format.
     * 
     * @param pairs
     *          NameValuePair array
     * @return Query String beginning with ?, or an empty string when there are no pairs
     */
    public static String formatIntoQueryString(NameValuePair[] pairs) throws UnsupportedEncodingException
    {
        if (pairs == null || pairs.length == 0)
        {
            // Returning an empty string rather than null lets callers append the result to a URL
            // unconditionally.
            return new String();
        }
        else
        {
            StringBuffer buffer = new StringBuffer("?");
            for ( int i = 0; i < pairs.length; i++ )
            {
                buffer.append(URLEncoder.encode(pairs[i].name,FileEncoding));
                buffer.append("=");
                // Every pair needs a non-null name and value, or encoding throws a
                // NullPointerException.
                buffer.append(URLEncoder.encode(pairs[i].value.toString(),FileEncoding));
                // Each pair is followed by "&", so {a=1, b=2} gives "?a=1&b=2&", with a trailing
                // ampersand.
                buffer.append("&");
            }
            return buffer.toString();
        }
    }
}
