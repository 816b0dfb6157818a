/*
 * Holds six boolean flags for the modifiers of a model class or attribute, each false until set.
 * The setters only assign their field, and the public fields can also be written directly.
 */
package com.tellaria.persistj.model;

/**
 * The access modifiers (static, final, ...) of a model class or attribute.
 */
public class AccessModifier
{
	public boolean isStatic;
	public boolean isFinal;
	public boolean isAbstract;
	public boolean isSynchronize;
	public boolean isVolatile;
	public boolean isTransient;

	public AccessModifier()
	{}

	public void setStatic(boolean isStatic)
	{
		this.isStatic = isStatic;
	}

	public void setFinal(boolean isFinal)
	{
		this.isFinal = isFinal;
	}

	public void setAbstract(boolean isAbstract)
	{
		this.isAbstract = isAbstract;
	}

	public void setSynchronize(boolean isSynchronize)
	{
		this.isSynchronize = isSynchronize;
	}

	public void setVolatile(boolean isVolatile)
	{
		this.isVolatile = isVolatile;
	}

	public void setTransient(boolean isTransient)
	{
		this.isTransient = isTransient;
	}
}
