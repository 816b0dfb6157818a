/*
 * Contract for a serializable builder of sort clauses over named attributes, with ASC and DESC as
 * the direction strings passed as each attribute's operation.
 */
package com.tellaria.arch.server.ql;

import java.io.Serializable;
import java.util.Collection;

public interface Sorter extends Serializable
{
	public static final String ASC = "ASC";
	public static final String DESC = "DESC";

	public String getSortString();

	public String getSortString( String alias);

	public String[] getAttributeNames();
	
	public String[] getDisplayNames();
	
	public void addAttribute( String attributeName, int index, String operation);

	public void clear();
	
	public Collection sort( Collection data);
}
