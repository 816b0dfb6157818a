package com.tellaria.arch.validator;

import java.util.List;
import java.util.Map;

/**
* This is root interface for all the <Code>Validators.
*/
public interface Validator {
	
	public static String ErrorID_InvalidValidtorType = "ErrorID_InvalidValidtorType";
	public static String ErrorID_UnknownValueType = "ErrorID_UnknownValueType";
	
	/**
	 * Map key under which a ValueType_* Byte is passed to initialize, as main in ValidatorFactory
	 * does.
	 */
	public static String ValueType = "ValueType"; 
	
	/**
	 * Interface fields are implicitly final, so these codes and their Byte wrappers act as
	 * constants; compare the wrappers with equals.
	 */
	public static byte Unknown_b = -1;
	public static byte Single_b = 0;
	public static byte Multiple_b = 1;
	
	public static Byte ValueType_Unknown = new Byte( Unknown_b );
	public static Byte ValueType_Single = new Byte( Single_b );
	public static Byte ValueType_Multiple = new Byte( Multiple_b );
	
	/**
	 * Type keys for ValidatorFactory.getValidator; one must be registered there before it can be
	 * requested.
	 */
	public static String Validator_MinLength		= "MinLength";
	public static String Validator_MaxLength		= "MaxLength";
	public static String Validator_Name  			= "Name";
	public static String Validator_Numeric 			= "Numeric";
	public static String Validator_RealNumber 		= "RealNumber";
	public static String Validator_PhoneNumber 		= "PhoneNumber";
	public static String Validator_Email 			= "Email";
	public static String Validator_Price 			= "Price";
	public static String Validator_String			= "String";
	public static String Validator_SpecialCharacter	= "SpecialCharacter";
	
	/**
	* This method should validate the value parameter and return true on Success and false on Failure.
	* ValidatorException to thrown from validate method. 
	*/
	
	public boolean validate( Object value ) throws ValidatorException;	
	
	/**
	* Initialize method is used to pass the parameters to the Validator.
	* @param map <Code>Map contains parameter value.
	* ValidatorException to thrown from initialize method.
	*/
	
	public void initialize( Map map ) throws ValidatorException;
	
	/**
	 * This method is used to obtain the error messages after validate method is fails.
	 * @return <Code>List contains error messages.
	 */
	
	public List getErrorMessages();
}
