/*
 * Turns component types into JSP file paths under jsp/component/<style>/, where the file name is
 * the type followed by the style with its first letter in upper case. The environment is held from
 * construction and queried on every call, so the web base and the default theme are read fresh
 * each time.
 */
package com.tellaria.arch.client.jsp.factory;

import com.tellaria.arch.client.jsp.env.JSPClientEnvironment;

public class ComponentFactoryImpl implements ComponentFactory {

    protected JSPClientEnvironment env;
    
    public ComponentFactoryImpl(JSPClientEnvironment env) {
        this.env = env;
    }    
    
    public String getComponent(String type) {
        return getComponent(type, env.getTheme());
    }

    public String getComponent(String type, String style) {
        // Only this method and getComponentBase fall back to the theme for a null or empty style;
        // the style must still be non-empty for charAt(0) below.
        if (style == null || style.length() == 0)
            style = env.getTheme();
        final StringBuffer buffer = new StringBuffer();
        buffer.append(env.getWebBase()).append("jsp/component/").append(style).append("/");
        // Type "Table" with style "blue" and base "/app/" gives
        // "/app/jsp/component/blue/TableBlue.jsp".
        buffer.append(type).append(Character.toUpperCase(style.charAt(0))).append(style.substring(1));
        buffer.append(".jsp");
        return buffer.toString();
    }
        
    public String getAbsoluteComponent(String type) {
        return getAbsoluteComponent(env.getTheme(), type);
    }

    /**
     * There is no fallback here: a null style throws NullPointerException and an empty one throws
     * StringIndexOutOfBoundsException.
     */
    public String getAbsoluteComponent(String style, String type) {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(env.getWebBase()).append("jsp/component/").append(style).append("/");
        buffer.append(type).append(Character.toUpperCase(style.charAt(0))).append(style.substring(1));
        buffer.append(".jsp");
        return buffer.toString();
    }

    public String getRelativeComponent(String type) {
        return getRelativeComponent(env.getTheme(), type);
    }

    /**
     * Only the file name is produced, for example "TableBlue.jsp", for use relative to the
     * component directory.
     */
    public String getRelativeComponent(String style, String type) {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(type).append(Character.toUpperCase(style.charAt(0))).append(style.substring(1));
        buffer.append(".jsp");
        return buffer.toString();
    }

    /**
     * The directory alone, for example "/app/jsp/component/blue/".
     */
    public String getComponentBase(String style) {
        if (style == null || style.length() == 0)
            style = env.getTheme();
        final StringBuffer buffer = new StringBuffer();
        buffer.append(env.getWebBase()).append("jsp/component/").append(style).append("/");
        return buffer.toString();
    }
    
    public String getComponentBase() {
        return getComponentBase(env.getTheme());
    }
    
}
