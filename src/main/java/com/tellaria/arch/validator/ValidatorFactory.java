package com.tellaria.arch.validator;

import java.util.HashMap;
import java.util.Map;

/**
* This class serves as the factory call for getting registred Validator from outside.
* New Validators can be added by calling <Code>addValidator method of ValidatorFactory. 
*/

public class ValidatorFactory {

	/**
	* getValidator method is used to get the required Validator. It requires the Validator type
	* and its initialization parameters.
	* @param type unique String identifier for the Validator.
	* @param parameters - A Map contains all required parameters for the Validator.
	* @returns The Validator object.
	*/
	
	public static Validator getValidator( String type, Map parameters ) throws ValidatorException {
		
		// A type that was never registered throws here.
		if( classNames.containsKey(type) ){
		
			try {
				// The class is loaded and instantiated on every call, so each caller gets its own
				// validator.
				Class clazz = Class.forName( (String) classNames.get(type) );
				// Needs an accessible no-arg constructor. A class that is not a Validator fails
				// the cast and is wrapped below.
				Validator currentValidator = (Validator) clazz.newInstance();
				// Initialized before it is returned, so callers never see an unconfigured
				// validator.
				currentValidator.initialize( parameters );
				return currentValidator;
			}
			catch(ClassNotFoundException ec){
				throw new ValidatorException(ec.getMessage()+" is not available" , ec);
			}
			catch(Exception e){
				// Any other exception, including one thrown by initialize, is wrapped again here.
				throw new ValidatorException(e);
			}
		}
		else{
				throw new ValidatorException("Requested Validator not available");
		}
	}
	
	/**
	* addValidator method registers a new Validator into the factory call. During initialization,
	* the ValidatorFactory registers default Validators to it.
	* @param type unique String identifier for the Validator.
	* @param className name of the class which contains Validator.
	*/
	
	public static void addValidator( String type, String className ) {
		// Replaces any class already registered under the same type, including the defaults.
		classNames.put( type, className );
	}
	
	/**
	 * Must stay above the static block that fills it when the class initializes.
	 */
	private static Map classNames = new HashMap(20);
	
	static {
	
		classNames.put(Validator.Validator_Name,	 			"com.tellaria.arch.validator.NameValidator" 			);
		classNames.put(Validator.Validator_MinLength, 			"com.tellaria.arch.validator.MinLengthValidator" 		);
		classNames.put(Validator.Validator_MaxLength, 			"com.tellaria.arch.validator.MaxLengthValidator" 		);
		classNames.put(Validator.Validator_Numeric, 			"com.tellaria.arch.validator.NumericValidator" 		);
		classNames.put(Validator.Validator_RealNumber,  		"com.tellaria.arch.validator.RealNumberValidator" 	);
		classNames.put(Validator.Validator_PhoneNumber, 		"com.tellaria.arch.validator.PhoneNumberValidator" 	);
		classNames.put(Validator.Validator_Email, 				"com.tellaria.arch.validator.EMailValidator" 			);
		classNames.put(Validator.Validator_Price, 				"com.tellaria.arch.validator.PriceValidator" 			);
		classNames.put(Validator.Validator_SpecialCharacter, 	"com.tellaria.arch.validator.SpecialCharacterValidator");
	}


	/**
	 * Demo: requests the Email validator with a single value type and prints the result for a
	 * sample string.
	 */
	public static void main(String[] arg){
		
		try {
		
			Map map=new HashMap(10);		
	
			map.put(Validator.ValueType,Validator.ValueType_Single);
			
			Validator va=ValidatorFactory.getValidator( Validator.Validator_Email, map );
			
			System.out.println("Validation result is  "+va.validate("alkdjf  "));
				
		}
		catch(Exception e){
		
			e.printStackTrace();
		}
	}	
}
