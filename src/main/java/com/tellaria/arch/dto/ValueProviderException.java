/*
 * Unchecked exception for failures while reading from a ValueProvider; each constructor just
 * forwards message and cause.
 */
package com.tellaria.arch.dto;

public class ValueProviderException extends RuntimeException {

	public ValueProviderException () {
		super();
	}
	
	public ValueProviderException (String message) {
		super(message);
	}
	
	public ValueProviderException (Throwable cause) {
		super(cause);
	}
	
	public ValueProviderException (String message, Throwable cause) {
		super(message, cause);
	}
	
}
