/*
 * Marker subtype of AttributeBean for attributes that identify an object.
 */
package com.tellaria.crud.bean;

public interface OIDAttributeBean extends AttributeBean
{
}
