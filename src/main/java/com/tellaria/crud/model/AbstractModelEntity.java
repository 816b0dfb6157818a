package com.tellaria.crud.model;

/**
 * Base of the model entities (Model, Package, JavaClass, Attribute): holds their id.
 */
public abstract class AbstractModelEntity
{
	/**
	 * Public and not set here; subclasses assign it directly.
	 */
	public int id;

	public AbstractModelEntity()
	{}
}
