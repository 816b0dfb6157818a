package com.tellaria.crud.model;

/**
 * The UI component that shows an attribute on the form.
 */
public class UIComponent
{
	/**
	 * Fields are public and set directly; the constructor leaves them at defaults.
	 */
	public String type;
	public int width;
	public int height;
	public String selectionMode;
	public Position position;

	public UIComponent()
	{}
}
