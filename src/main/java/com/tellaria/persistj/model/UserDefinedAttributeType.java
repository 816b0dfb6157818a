package com.tellaria.persistj.model;

import com.tellaria.crud.model.AttributeType;

/**
 * An attribute type defined by the model's user.
 */
public class UserDefinedAttributeType extends AttributeType
{
	/**
	 * Adds no state to AttributeType. Only the subclass marks the type as user defined.
	 */
	public UserDefinedAttributeType()
	{}
}
