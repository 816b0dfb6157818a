/*
 * Plain public-field holder with no behaviour of its own: inputs for an iteration, then the
 * returned records and completion flag.
 */
package com.tellaria.arch.dto;

import java.util.List;

public class IterationDTO extends AbstractDTO {

	public int     count;
	public int     from;
	public String  sessionID;
	public boolean refresh;
	
	// additional props
	public Object  filterData;

	// return props
	public List    records;
	public boolean processedAll;
	
}
