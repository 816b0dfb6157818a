package com.tellaria.persistj.model;

import com.tellaria.crud.model.JavaClass;

/**
 * An interface of the model: a JavaClass that other classes implement.
 */
public class Interface extends JavaClass
{
	/**
	 * Adds no state to JavaClass. Only the subclass marks it as an interface.
	 */
	public Interface()
	{}
}
