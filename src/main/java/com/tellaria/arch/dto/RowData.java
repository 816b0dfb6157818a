/*
 * Contract for reading and writing a row's values by column id.
 */
package com.tellaria.arch.dto;

public interface RowData {

	public Object getColumnData(int colId);
	public void setColumnData(int colId, Object data);

}
