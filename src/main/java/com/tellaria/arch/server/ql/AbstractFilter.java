/*
 * Collects filter conditions as an ordered list and renders them as one condition string joined by
 * AND, with numbered bind placeholders. getFilterString, getVariables and getValues walk that list
 * by the same index, so placeholder ?Bn, variable Bn and array slot n-1 match. Subclasses decide
 * through isValidFilter which attribute and operator pairs are accepted; the add and set methods
 * drop a rejected pair without error.
 */
package com.tellaria.arch.server.ql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFilter implements Filter
{
	/**
	 * operation1 is an optional prefix written before the name, operation2 the operator after it,
	 * value the bound value.
	 */
	protected static class FilterElement implements Serializable
	{
		public String operation1;
		public String name;
		public Object value;
		public String operation2;
	}

	/**
	 * Insertion order is render order and fixes the bind numbers.
	 */
	protected List elements = new ArrayList( 5);

	protected static final String AND = "AND";
	protected static final String OR = "OR";
	protected static final String NULL = "NULL";
	protected static final char SpaceChar = ' ';
	protected static final char QuestionChar = '?';
	protected static final char DotChar = '.';
	protected static final char BindChar = 'B';

	public AbstractFilter(){}

	/**
	 * Example: ("name", "=", "x") then ("NOT", "age", "IS", null) render as "name = ?B1 AND NOT
	 * age IS NULL ". An empty list gives null, not an empty string.
	 */
	public String getFilterString()
	{
		if( elements.size() == 0)
			return null;

		int size = elements.size();
		StringBuffer buffer = new StringBuffer( 50);
		boolean found = false;

		for( int i=0; i<size; i++) {
			FilterElement element = (FilterElement) elements.get( i);

			if( found) {
				buffer.append( SpaceChar);
				buffer.append( Filter.And);
				buffer.append( SpaceChar);
			}
			else
				found = true;

			if( element.operation1 != null) {
				buffer.append( element.operation1);
				buffer.append( SpaceChar);
			} 

			buffer.append( element.name);
			buffer.append( SpaceChar);
			buffer.append( element.operation2);
			buffer.append( SpaceChar);

			// IS with a null value becomes a literal NULL with no placeholder but still uses its
			// index, so numbering can skip, as in ?B1 then ?B3.
			if( "IS".equalsIgnoreCase( element.operation2) && element.value == null) {
				buffer.append( NULL);
				buffer.append( SpaceChar);
			} else {
				buffer.append( QuestionChar);
				buffer.append( BindChar);
				buffer.append( (i + 1));
			}
		}

		return buffer.toString();
	}

	/**
	 * Renders the same as getFilterString() but qualifies each name as alias.name; a null alias is
	 * written as the text "null".
	 */
	public String getFilterString( String sourceAlias)
	{
		if( elements.size() == 0)
			return null;

		int size = elements.size();
		StringBuffer buffer = new StringBuffer( 50);
		boolean found = false;

		for( int i=0; i<size; i++) {
			FilterElement element = (FilterElement) elements.get( i);

			if( found) {
				buffer.append( SpaceChar);
				buffer.append( Filter.And);
				buffer.append( SpaceChar);
			}
			else
				found = true;

			if( element.operation1 != null) {
				buffer.append( element.operation1);
				buffer.append( SpaceChar);
			}

			buffer.append( sourceAlias);
			buffer.append( DotChar);

			buffer.append( element.name);
			buffer.append( SpaceChar);
			buffer.append( element.operation2);
			buffer.append( SpaceChar);

			if( "IS".equalsIgnoreCase( element.operation2) && element.value == null) {
				buffer.append( NULL);
				buffer.append( SpaceChar);
			} else {
				buffer.append( QuestionChar);
				buffer.append( BindChar);
				buffer.append( (i + 1));
			}
		}

		return buffer.toString();
	}

	public String[] getVariables()
	{
		if( elements.size() == 0)
			return null;

		int size = elements.size();
		// Length equals the element count; slots of IS NULL elements stay null, so slot i always
		// pairs with placeholder B(i+1).
		String[] variables = new String[size];

		for( int i=0; i<size; i++) {
			FilterElement element = (FilterElement) elements.get( i);

			if( "IS".equalsIgnoreCase( element.operation2) && element.value == null)
				continue;

			StringBuffer buffer = new StringBuffer();
			buffer.append( BindChar);
			buffer.append( (i + 1));

			variables[i] = buffer.toString();
		}

		return variables;
	}

	public Object[] getValues()
	{
		if( elements.size() == 0)
			return null;

		int size = elements.size();
		// Parallel to getVariables: slot i binds to B(i+1), and IS NULL slots stay null.
		Object[] values = new Object[size];

		for( int i=0; i<size; i++) {
			FilterElement element = (FilterElement) elements.get( i);

			if( "IS".equalsIgnoreCase( element.operation2) && element.value == null)
				continue;

			values[i] = element.value;
		}

		return values;
	}

	public abstract String[] getAttributeNames();
	
	public abstract String[] getDisplayNames();
	
	public abstract String[] getSupportedOperators( String attributeName);

	public void setFilter( String attributeName, String operation2, Object value)
	{
		setFilter( null, attributeName, operation2, value);
	}

	/**
	 * Replaces the first existing condition on the attribute, or just appends when there is none.
	 */
	public void setFilter( String operation1, String attributeName, String operation2, Object value)
	{
		if( isValidFilter( attributeName, operation2)) {
			clear( attributeName);
			add( operation1, attributeName, operation2, value);
		}
	}

	/**
	 * Appends with a null value, which with operator IS renders as IS NULL.
	 */
	public void addFilter( String attributeName, String operation2)
	{
		addFilter( null, attributeName, operation2, null);
	}

	public void addFilter( String attributeName, String operation2, Object value)
	{
		addFilter( null, attributeName, operation2, value);
	}

	/**
	 * Appends without removing earlier conditions, so one attribute can appear several times.
	 */
	public void addFilter( String operation1, String attributeName, String operation2, Object value)
	{
		if( isValidFilter( attributeName, operation2))
			add( operation1, attributeName, operation2, value);
	}

	private void add( String operation1, String attributeName, String operation2, Object value)
	{
		FilterElement element = new FilterElement();
		element.operation1 = operation1;
		element.name = attributeName;
		element.operation2 = operation2;
		element.value = value;

		elements.add( element);
	}
	
	public void clear()
	{
		elements.clear();
	}

	/**
	 * Removes only the first element whose name equals attributeName, then stops.
	 */
	public void clear( String attributeName)
	{
		if( elements.size() == 0)
			return;

		int size = elements.size();

		for( int i=0; i<size; i++) {
			FilterElement element = (FilterElement) elements.get( i);

			if( element.name.equals( attributeName)) {
				elements.remove( i);
				return;
			}
		}
	}

	protected abstract boolean isValidFilter( String attributeName, String operation2);


}
