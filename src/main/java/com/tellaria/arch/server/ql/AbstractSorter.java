/*
 * Keeps an ordered list of attribute and direction pairs and renders them as a comma-separated
 * sort clause, optionally qualified by an alias. Subclasses accept or reject pairs through
 * idValid.
 */
package com.tellaria.arch.server.ql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractSorter implements Sorter
{
	protected static class SortElement implements java.io.Serializable
	{
		public String name;
		public String operation;
	}

	protected List elements = new ArrayList( 2);

	protected static final char SpaceChar = ' ';
	protected static final char DotChar = '.';
	protected static final String EmptyString = "";

	public String getSortString()
	{
		return getString( EmptyString);
	}

	/**
	 * Example: (name, ASC) and (age, DESC) with prefix "t." give "t.name ASC,t.age DESC"; an empty
	 * list gives null.
	 */
	private String getString( String prefix)
	{
		int size = elements.size();

		if( size == 0)
			return null;

		boolean found = false;
		StringBuffer buffer = new StringBuffer();

		for( int i=0; i<size; i++) {
			SortElement element = (SortElement) elements.get( i);

			if( found)
				buffer.append( ',');
			else
				found = true;

			buffer.append( prefix);
			buffer.append( element.name);
			buffer.append( SpaceChar);
			buffer.append( element.operation);
		}

		return buffer.toString();
	}

	public String getSortString( String alias)
	{
		// A null alias becomes the prefix "null.".
		String prefix = (new StringBuffer( String.valueOf( alias))).append( DotChar).toString();
		return getString( prefix);
	}

	public abstract String[] getAttributeNames();

	public abstract String[] getDisplayNames();

	/**
	 * index is 1-based: with two elements, 1 inserts first, 2 at slot 1, 3 or more appends, and 0
	 * or less also inserts first. A rejected pair changes nothing. Any earlier entry for the
	 * attribute is removed before size is read, so each name appears once.
	 */
	public void addAttribute( String attributeName, int index, String operation)
	{
		if( idValid( attributeName, operation)) {
			remove( attributeName);

			SortElement element = new SortElement();
			element.name = attributeName;
			element.operation = operation;

			int size = elements.size();

			if( index > size)
				elements.add( element);
			else if( index <= 0)
				elements.add( 0, element);
			else
				elements.add( index - 1, element);
		}
	}
	
	protected void remove( String name)
	{
		SortElement el = null; 
		for( int i=0; i<elements.size(); i++) { 
			el = (SortElement) elements.get( i); 
			if(el.name.equals( name)){
				elements.remove( el);
				return;
			}
		}
	}

	public abstract boolean idValid( String attributeName, String operation);

	public void clear()
	{
		elements.clear();
	}

	/**
	 * Returns the collection unchanged; no ordering is applied here.
	 */
	public Collection sort( Collection data)
	{
		return data;
	}
}
