/*
 * Contract for a serializable query condition builder, with string constants for arithmetic,
 * comparison and logical operators. Implementations render conditions with bind placeholders,
 * supply the matching variable names and values, and report which attributes and operators they
 * support.
 */
package com.tellaria.arch.server.ql;

import java.io.Serializable;

public interface Filter extends Serializable
{
	public static final String Plus = "+";
	public static final String Minus = "-";
	public static final String Divide = "/";
	public static final String Multiply = "*";
	public static final String Modulus = "%";
	public static final String Concat = "||";

	public static final String Equal = "=";
	public static final String NotEqual = "<>";
	public static final String GreaterThan = ">";
	public static final String LessThan = "<";
	public static final String GreaterThanOrEqual = ">=";
	public static final String LessThanOrEqual = "<=";
	public static final String In = "IN";
	public static final String Like = "LIKE";
	public static final String Exists = "EXISTS";
	public static final String Between = "BETWEEN";

	public static final String As = "AS";
	public static final String Colon = ":";
	public static final String Not = "NOT";
	public static final String And = "AND";
	public static final String Or = "OR";
	public static final String Is = "IS";

	public String getFilterString();
	
	public String getFilterString( String alias);
	
	public String[] getVariables();
	
	public Object[] getValues();

	public String[] getAttributeNames();
	
	public String[] getDisplayNames();

	public String[] getSupportedOperators( String attributeName);

	public void setFilter( String attributeName, String operation, Object value);

	public void addFilter( String attributeName, String operation, Object value);
	
	public void clear();
	
	public void clear( String attributeName);
}
