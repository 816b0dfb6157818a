/*
 * Contract for serializable objects that push their fields to a ValueConsumer and load them from a
 * ValueProvider, either in bulk by index array or one field at a time.
 */
package com.tellaria.arch.dto;

import java.io.Serializable;

public interface DTO extends Serializable {

	public void setParams(ValueConsumer vc, int[] indices) throws ValueConsumerException;
	public void setValues(ValueProvider vp, int[] indices) throws ValueProviderException;
	
	public void setFieldParam(ValueConsumer vc, int columnIndex, int fieldIndex) throws ValueConsumerException;
	public void setFieldValue(ValueProvider vp, int columnIndex, int fieldIndex) throws ValueProviderException;

}
