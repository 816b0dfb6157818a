package com.tellaria.crud.model;

/**
 * The caption (label) of an attribute on the form.
 */
public class Caption
{
	/**
	 * A caption is shown unless visible is explicitly set to false.
	 */
	public boolean visible = true;
	public String displayName;
	public Position position;

	public Caption()
	{}
}
