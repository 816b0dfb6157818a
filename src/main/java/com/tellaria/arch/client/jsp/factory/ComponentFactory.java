/*
 * Builds JSP component paths from a type and a style. Note the argument order: getComponent takes
 * type first, while the absolute and relative variants take style first.
 */
package com.tellaria.arch.client.jsp.factory;

public interface ComponentFactory {

    public String getComponent(String type);
    public String getComponent(String type, String style);

    public String getAbsoluteComponent(String type);
    public String getAbsoluteComponent(String style, String type);

    public String getRelativeComponent(String type);
    public String getRelativeComponent(String style, String type);

    public String getComponentBase(String style);
    public String getComponentBase();
}
