/*
 * Error texts that the CRUD actions pass to CrudException; some are meant to be joined to a name.
 */
package com.tellaria.crud;

/**
 * <PRE>
 * This interface holds the ErrorMessages and Keys.
 * </PRE>
 */
public interface Messages 
{
	
  public static final String ERROR_MESSAGE_KEY 
                                     = "errors.message";
  /**
   * Starts with a space so it reads as a suffix after a field name.
   */
  public static final String Msg_Mandatory 
                                     = " is required";
  public static final String Msg_Class_Mandatory 
                                     = "Class Name cannot be null or empty";
  public static final String Msg_ModelData_Mandatory         
                                     = "Cannot find model datas";
  /**
   * Ends with a space because GenericCreateAction appends the class name to it.
   */
  public static final String Msg_Class_NotFound 
                                     = "Unable to locate the requested class ";
  public static final String Msg_GetterMethod_NotFound       
                                     = "No Getter Method Found for method ";
  public static final String Msg_ExecutionFailed 
                                     = "Unable to perform the required operation.";
  public static final String Msg_OutOfRange 
                                     = " out of range."; 
  
}
