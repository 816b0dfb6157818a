/*
 * Simple bean naming an action by its type, with editable and visible flags that start as false
 * and true; Attribute.isVisible(String) matches these by type.
 */
package com.tellaria.crud.model;

public class Action
{
	public String type ;
	public boolean editable = false;
	public boolean visible = true ;
	
	public Action()
	{}

	public boolean isEditable()
	{
		return editable;
	}
	
	public String getType()
	{
		return type;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public void setEditable(boolean editable)
	{
		this.editable = editable ;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
}
