package com.tellaria.crud;

import java.util.Collection;

/**
 * <BR>CRUD Call Control Interface
 * <BR>Bean Level API for CRUDBean
 * 
 * <BR> All methods in this interface indicate false on business level errors
 */
public interface CrudCCI {

	/**
	 * It returns ClassName Key
	 */
	public static final String CLASS_NAME = "ClassName";

	/**
	 * It returns ModelData Key
	 */
	public static final String MODEL_DATA_KEY = "ModelData";

	/**
	 * It returns UpdatedObjBean Key
	 */
	public static final String UPDATED_OBJ_BEAN = "UpdatedObjBean";


	/**
	 * It creates new Object
	 * 
	 * @param newObject
	 * 										the object to create
	 * 
	 * @throws CrudException
	 * 										It throws Crud Exception
	 * 
	 * @return boolean
	 * 										It returns true if it is success otherwise false
	 */
	public boolean create( Object newObject ) throws CrudException;

	/**
	 * It updates existing Object
	 * 
	 * @param updatedObject
	 * 			the object holding the updated values
	 * 
	 * @throws CrudException
	 * 			It throws Crud Exception
	 * 
	 * @return boolean
	 * 			It returns true if it is success otherwise false
	 */
	public boolean modify( Object updatedObject ) throws CrudException;
	
	/**
	 * It deletes existing Object
	 * 
	 * @param deleteObject
	 * 			the object to delete
	 * 
	 * @throws CrudException
	 * 			It throws Crud Exception
	 * 
	 * @return boolean
	 * 			It returns true if it is success otherwise false
	 */
	public boolean delete( Object deleteObject ) throws CrudException;

	/**
	 * @return Collection of Objects
	 * @throws CrudException
	 */
	public java.util.Collection list() throws CrudException;

	/**
	 * @param loadData
	 * 			the object to load
	 * @return boolean
	 */
	public boolean load( Object loadData ); 
	
}
