package com.tellaria.persistj.model;

import com.tellaria.crud.model.AttributeType;

/**
 * An attribute type made of attributes of its own.
 */
public class CompoundAttributeType extends AttributeType
{
	/**
	 * Adds no state to AttributeType. Only the subclass itself marks the type as compound.
	 */
	public CompoundAttributeType()
	{}
}
