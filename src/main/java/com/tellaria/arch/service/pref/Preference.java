package com.tellaria.arch.service.pref;

/**
 * A named preference and its value (the default value until it is changed).
 */
public class Preference
{
	public String name;

	/**
	 * Holds the default given to the constructor until something assigns a new value.
	 */
	public Object value;

	public Preference (String name, Object defaultValue)
	{
		this.name = name;
		this.value = defaultValue;
	}
}
