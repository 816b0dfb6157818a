/*
 * Names a type an attribute can have, optionally inside a model package, with a display name that
 * defaults to the type name.
 */
package com.tellaria.crud.model;

public class AttributeType
{
	public int attributeTypeId;

	public  String name;

	public String displayName ;

	public  String description;

	public Package modelPackage;

	public AttributeType()
	{}

	public AttributeType(int attributeTypeId, String attrTypeName)
	{
		this(attributeTypeId, attrTypeName, attrTypeName);

	}

	public AttributeType(int attributeTypeId, String attrTypeName, String displayName)
	{
	 	this.attributeTypeId = attributeTypeId;
	 	this.name = attrTypeName;
	 	this.displayName = displayName ;
	}

	public AttributeType(int attributeTypeId, Package modelPackage,String attrTypeName)
	{
		this(attributeTypeId, modelPackage, attrTypeName, attrTypeName);
	}

	public AttributeType(int attributeTypeId, Package modelPackage,String attrTypeName, String displayName)
	{
		this.modelPackage = modelPackage;
		this.attributeTypeId = attributeTypeId;
		this.name = attrTypeName;
		this.displayName = displayName;
	}

	public int getAttributeTypeId()
	{
		return attributeTypeId ;
	}

	public String getName()
	{
		return name ;
	}

	public String getQualifiedName()
	{
		// With no package, or when the package's id is 100, the bare name is returned; otherwise
		// the package name is prefixed, so name Order in a package named sales with id 5 gives
		// sales.Order.
		return (modelPackage == null || modelPackage.id == 100 ? name : modelPackage.getPackageName() + "." + name) ;
	}


	public String getDescription()
	{
		return description ;
	}

	public Package getPackage()
	{
		return modelPackage;
	}

	public void setDescription(String description)
	{
		this.description = description ;
	}


}
