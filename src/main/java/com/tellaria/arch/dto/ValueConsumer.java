/*
 * Sink that a DTO writes its fields into, with one typed setter per value keyed by parameter
 * index. The target object is supplied through setConsumerObject. AbstractDTO.setParams computes
 * these positions 1-based.
 */
package com.tellaria.arch.dto;

import java.util.Date;

public interface ValueConsumer {
	
	public void setConsumerObject(Object consumerObj);
	public void setParams(DTO dto, int[] columnIndices);
	
	public void setInt(int data, int paramIndex) throws ValueConsumerException;            // primitive types
	public void setLong(long data, int paramIndex) throws ValueConsumerException;
	public void setFloat(float data, int paramIndex) throws ValueConsumerException;
	public void setDouble(double data, int paramIndex) throws ValueConsumerException;
	public void setBoolean(boolean data, int paramIndex) throws ValueConsumerException;
	public void setDate(Date data, int paramIndex) throws ValueConsumerException;
	public void setString(String data, int paramIndex) throws ValueConsumerException;
	
	/**
	 * The extra flag lets a caller mark an int parameter as null, which a primitive value alone
	 * cannot express.
	 */
	public void setInt(int data, int paramIndex, boolean nullData) throws ValueConsumerException;   // wrapper types
	
}
