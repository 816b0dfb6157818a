package com.tellaria.persistj.model;

/**
 * A method of a model JavaClass.
 */
public class JavaClassMethod
{
	public int javaClassMethodId;
	public String name;
	public String [] parameterTypes = new String [0];
	public boolean jcaMethod = false;

	public JavaClassMethod()
	{}

	/**
	 * Matches on name and on parameter types in exact order. A null list counts as empty, so
	 * compare("m", null) matches a method m with no parameters. A null name never matches.
	 */
	public boolean compare(String methodName, String [] parameterTypes)
	{
		return name != null && name.equals(methodName)
			&& java.util.Arrays.equals(this.parameterTypes, parameterTypes == null ? new String [0] : parameterTypes);
	}

	public boolean isJcaMethod()
	{
		return jcaMethod;
	}
}
