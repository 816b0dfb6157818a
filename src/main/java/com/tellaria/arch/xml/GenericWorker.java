/*
 * Declares operations for parsing XML from a stream or a named file into a DOM Document, writing a
 * DOM node to a system id or an output stream, creating new documents, associating an input stream
 * with a system id, and applying an XSL stylesheet from files or streams. Every operation reports
 * failure only through XMLWorkerException.
 */
package com.tellaria.arch.xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * XML Worker Interface. <br>
 * <a href="JAXPWorker">JAXPWorker</a> can be used as implementation.
 */
public interface GenericWorker {
    
    public Document read(InputStream inputStream, boolean ignoreWarning) throws XMLWorkerException;
	public Document read(InputStream inputStream) throws XMLWorkerException;
	public Document read(String fileName, boolean ignoreWarning) throws XMLWorkerException;
	public Document read(String fileName) throws XMLWorkerException;
	/**
	 * The last two arguments are the public and system identifiers of a DTD to declare in the
	 * output.
	 */
	public void write(Node data, String systemId, String dtdPubId, String dtdSysId) throws XMLWorkerException;
	public void write(Node data, String systemId, Properties outProperties) throws XMLWorkerException;
	public void write(Node data, String systemId) throws XMLWorkerException;
	public void write(Node data, OutputStream outputStream, String dtdPubId, String dtdSysId) throws XMLWorkerException;
	public void write(Node data, OutputStream outputStream) throws XMLWorkerException;
	public void write(Node data, OutputStream outputStream, Properties outProperties) throws XMLWorkerException;
	public Document createDocument() throws XMLWorkerException;
	public void addLocalReference(String systemId, InputStream is) throws XMLWorkerException;	
	/**
	 * Arguments are, in order, the source XML, the stylesheet and the result destination.
	 */
	public void transform(String inputFile, String xslFile, String outputFile) throws XMLWorkerException;	
	public void transform(InputStream inputFile, InputStream xslFile, OutputStream outputFile) throws XMLWorkerException;	
}
