/*
 * Unchecked exception for XML worker failures that can carry a list of messages, such as the
 * parser errors collected during a read.
 */
package com.tellaria.arch.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception raised by the XML workers; may carry a list of error messages.
 */
public class XMLWorkerException extends RuntimeException {

	/**
	 * Stays null after the no-argument and cause constructors; the String constructor makes a
	 * one-element list holding the message.
	 */
	List errorList;

	public XMLWorkerException() {

		super("XMLWorker Exception");
	}

	public XMLWorkerException(String mesg) {

		super(mesg);

		errorList = new ArrayList();

		errorList.add(mesg);
	}

	public XMLWorkerException(String mesg, List errorList) {

		super(mesg);
		this.errorList = errorList;
	}

	public XMLWorkerException(List errorList) {

		super("XMLWorker Exception");

		this.errorList = errorList;
	}

	public void setErrorList(List errorList) {

		this.errorList = errorList;
	}

	public List getErrorList() {

		return this.errorList;
	}

	public XMLWorkerException(String message, Throwable cause) {
		super(message, cause);
	}

	public XMLWorkerException(Throwable cause) {
		super(cause);
	}
}
