package com.tellaria.persistj.model;

/**
 * A class outside the model that a JavaClass extends (javaClass = true)
 * or an interface that it implements.
 */
public class ExternalJavaClassInfo
{
	/**
	 * Defaults to a class. Set it to false for an implemented interface.
	 */
	public boolean javaClass = true;

	public ExternalJavaClassInfo()
	{}

	public boolean isJavaClass()
	{
		return javaClass;
	}
}
