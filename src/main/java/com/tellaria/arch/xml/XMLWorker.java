/*
 * Offers XML reading, writing, transforming and document creation by forwarding each call to a
 * GenericWorker, here a JAXPWorker built with this instance. It holds public parser and output
 * flags and one DocumentBuilderFactory, and the worker reads both back on each call, so a changed
 * flag affects the next operation.
 */
package com.tellaria.arch.xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class encapsulates the operations on XML document using generic XMLWrokers.
 */
public class XMLWorker {

	XMLWorker worker;

	/**
	 * JAXPWorker.getFactory reads these on each read and createDocument; indent is read by the
	 * write overloads that build their own output properties.
	 */
	public boolean validating = false;
	public boolean ignoreElementContentWhitespace = false;
	public boolean namespaceAware = false;
	public boolean expandEntityRef = false;
	public boolean ignoreComments = false;
	public boolean coalescing = false;
	public boolean indent = true;

	/**
	 * Created in the constructor and handed out by getDocumentBuilderFactory, and JAXPWorker
	 * reconfigures this same instance.
	 */
	private DocumentBuilderFactory dbFactory;
	public GenericWorker genericWorker;

	/** Creates a new instance of XMLWorker */
	public XMLWorker() {
		try {
			dbFactory = getFactory();
			genericWorker = new JAXPWorker(this);
		}
		catch (Exception t) {
			t.printStackTrace();
		}
	}

	/**
	 * Creates the factory once and reuses it afterwards.
	 */
	private synchronized DocumentBuilderFactory getFactory() {

		if (dbFactory == null) {

			dbFactory = DocumentBuilderFactory.newInstance();
		}

		return dbFactory;
	}

	public Document read(InputStream inputStream, boolean ignoreWarning) throws XMLWorkerException {

		return genericWorker.read(inputStream, ignoreWarning);
	}

	/**
	 * Passes false for ignoreWarning.
	 */
	public Document read(InputStream inputStream) throws XMLWorkerException {

		return genericWorker.read(inputStream, false);
	}

	public Document read(String fileName) throws XMLWorkerException {

		return genericWorker.read(fileName, false);
	}

	public Document createDocument() throws XMLWorkerException {

		return genericWorker.createDocument();
	}

	public Document read(String fileName, boolean ignoreWarning) throws XMLWorkerException {

		return genericWorker.read(fileName, ignoreWarning);
	}

	public void write(Node node, OutputStream outputStream) throws XMLWorkerException {

		genericWorker.write(node, outputStream);
	}

	public void write(Node node, OutputStream outputStream, Properties outProperties) throws XMLWorkerException {

		genericWorker.write(node, outputStream, outProperties);
	}

	public void write(Node node, OutputStream outputStream, String publicId, String systemId) throws XMLWorkerException {

		genericWorker.write(node, outputStream, publicId, systemId);
	}

	public void write(Node node, String outputFileName) throws XMLWorkerException {

		genericWorker.write(node, outputFileName);
	}

	public void write(Node node, String outputFileName, Properties outProperties) throws XMLWorkerException {

		genericWorker.write(node, outputFileName, outProperties);
	}

	public void write(Node node, String outputFileName, String publicId, String systemId) throws XMLWorkerException {

		genericWorker.write(node, outputFileName, publicId, systemId);
	}

	/**
	 * Returns the shared instance, so the flags JAXPWorker sets on it stay in place between calls.
	 */
	public DocumentBuilderFactory getDocumentBuilderFactory() {

		return dbFactory;
	}

	/**
	 * The content is read into memory at once and used by all later reads and transforms of this
	 * worker.
	 */
	public void addLocalReference(String systemId, InputStream stream) throws XMLWorkerException {

		genericWorker.addLocalReference(systemId, stream);
	}

	public void transform(String inputFile, String styleSheet, String outputFile) throws XMLWorkerException {

		genericWorker.transform(inputFile, styleSheet, outputFile);
	}

	public void transform(InputStream inputFile, InputStream xslFileStream, OutputStream outputFile) throws XMLWorkerException {

		genericWorker.transform(inputFile, xslFileStream, outputFile);
	}
}
