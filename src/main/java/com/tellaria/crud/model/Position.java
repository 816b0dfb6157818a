package com.tellaria.crud.model;

/**
 * Position of a UI component or a caption on the form.
 */
public class Position
{
	public int xPos = 0;
	public int yPos = 0;

	/**
	 * A new Position starts at 0, 0 until its fields are set.
	 */
	public Position()
	{}
}
