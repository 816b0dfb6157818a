/*
 * Source that a DTO reads its fields from by index, one typed getter per value, once the
 * underlying object is set with setValueProducer. The declared exception is unchecked, so callers
 * need not catch it.
 */
package com.tellaria.arch.dto;

import java.util.Date;

public interface ValueProvider {
	
	public void setValueProducer(Object producerObject);
	
	public int getInt(int fieldIndex) throws ValueProviderException;            // primitive types  
	public long getLong(int fieldIndex) throws ValueProviderException;
	public float getFloat(int fieldIndex) throws ValueProviderException;
	public double getDouble(int fieldIndex) throws ValueProviderException;
	public boolean getBoolean(int fieldIndex) throws ValueProviderException;
	
	public String getString(int fieldIndex) throws ValueProviderException;
	public Date getDate(int fieldIndex) throws ValueProviderException;
	
}
