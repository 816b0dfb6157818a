/*
 * Unchecked exception for failures while writing to a ValueConsumer; each constructor just
 * forwards message and cause.
 */
package com.tellaria.arch.dto;

public class ValueConsumerException extends RuntimeException {

	public ValueConsumerException () {
		super();
	}
	
	public ValueConsumerException (String message) {
		super(message);
	}
	
	public ValueConsumerException (Throwable cause) {
		super(cause);
	}
	
	public ValueConsumerException (String message, Throwable cause) {
		super(message, cause);
	}
	
}
