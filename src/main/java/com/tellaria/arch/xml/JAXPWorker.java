/*
 * Parses, builds, serializes and XSLT-transforms DOM documents through standard JAXP factories for
 * an XMLWorker. The XMLWorker's public flags control parsing and indentation. Reads go through
 * getFactory, which reapplies those flags on the shared DocumentBuilderFactory and turns off
 * external entities and XInclude. Each read then parses with a fresh XMLErrorHandler and the
 * LocalEntityResolver. Writes build output properties and run an identity Transformer, and the
 * file-name overloads open and close streams around the stream overloads. Content registered by
 * addLocalReference is served from memory by systemId during both reads and transforms, and
 * failures of any kind surface as the unchecked XMLWorkerException.
 */
package com.tellaria.arch.xml;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.transformer.TransformerImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class JAXPWorker implements GenericWorker {

	/**
	 * Owning XMLWorker; it supplies the DocumentBuilderFactory, and its public flags are read
	 * again on every getFactory and write call.
	 */
	XMLWorker worker;
	/**
	 * Cached after the first getFactory call; it is the same object the owning XMLWorker holds, so
	 * settings applied here change it for both.
	 */
	private DocumentBuilderFactory dbFactory;
	/**
	 * Handler of the most recent read; each read replaces it.
	 */
	private XMLErrorHandler errorHandler;
	/**
	 * Shared by every read and transform, so references added once apply to all later parses.
	 */
	private LocalEntityResolver entityResolver;

	/**
	 * Collects parser diagnostics as text instead of stopping on recoverable problems; only fatal
	 * errors end the parse.
	 */
	public static class XMLErrorHandler implements ErrorHandler {
	
		private List errorList = new ArrayList();
		private boolean ignoreWarning = false;

		/**
		 * Defaults to ignoring warnings, so a handler from this constructor records only errors
		 * and fatal errors.
		 */
		XMLErrorHandler() {
			this(true);
		}

		XMLErrorHandler(boolean ignoreWarning) {

			this.ignoreWarning = ignoreWarning;
		}

		/**
		 * With no system id, this yields a message such as "URI=null Line=3: msg".
		 */
		private String getParseExceptionInfo(SAXParseException spe) {

			String systemId = spe.getSystemId();

			if (systemId == null) {
				systemId = "null";
			}

			return "URI=" + systemId + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();
		}

		public List getErrorList() {

			return errorList;
		}

		public void warning(SAXParseException spe) throws SAXException {

			if (!ignoreWarning) {
				errorList.add("Warning: " + getParseExceptionInfo(spe));
			}
		}

		/**
		 * Recoverable errors are only recorded, so parsing goes on; read decides afterwards by
		 * checking the list.
		 */
		public void error(SAXParseException spe) throws SAXException {

			String message = "Error: " + getParseExceptionInfo(spe);
			errorList.add(message);
		}

		/**
		 * Throwing stops the parse; the SAXException reaches read's Throwable catch and is wrapped
		 * as the cause rather than carried as this list.
		 */
		public void fatalError(SAXParseException spe) throws SAXException {

			String message = "Fatal Error: " + getParseExceptionInfo(spe);

			errorList.add(message);
			throw new SAXException(message);
		}
	}

	/**
	 * Maps system ids to in-memory content so the parser can take it from here instead of fetching
	 * it.
	 */
	public class LocalEntityResolver implements EntityResolver {

		/**
		 * Keyed by systemId; adding the same id again replaces the earlier bytes.
		 */
		Map localReferences = new HashMap();

		/**
		 * Reads the stream to its end but does not close it, so the caller keeps ownership of the
		 * stream.
		 */
		protected void addLocalReferenceInfo(String systemId, InputStream stream) throws IOException {

			// kept as bytes, so that every parse that resolves it reads it anew
			localReferences.put(systemId, stream.readAllBytes());
		}

		/**
		 * Lookup is by systemId only; publicId is not consulted.
		 */
		public InputSource resolveEntity(String publicId, String systemId) {

			byte[] bytes = (byte[]) localReferences.get(systemId);

			if (bytes != null) {

				return new InputSource(new ByteArrayInputStream(bytes));
			}
			else {

				// Null tells the parser to fall back to its own resolution for ids not registered
				// here.
				return null;
			}
		}
	}

	/**
	 * The resolver exists from construction, so references can be added before the first read.
	 */
	public JAXPWorker(XMLWorker worker) {

		this.worker = worker;

		entityResolver = new LocalEntityResolver();
	}

	/**
	 * Each call builds a new DocumentBuilder from the freshly reconfigured shared factory, so flag
	 * changes on the owning worker take effect on the next read.
	 */
	public Document read(InputStream inputStream, boolean ignoreWarning) throws XMLWorkerException {

		DocumentBuilderFactory dbFactory = getFactory();
		DocumentBuilder documentBuilder = null;

		try {
			documentBuilder = dbFactory.newDocumentBuilder();
		}
		catch (Exception e) {
			throw new XMLWorkerException(e);
		}

		// A new handler per call keeps errors from earlier parses out of this result.
		errorHandler = new XMLErrorHandler();
		documentBuilder.setErrorHandler(errorHandler);

		if (entityResolver != null) {
			documentBuilder.setEntityResolver(entityResolver);
		}

		Document document = null;
		try {
			// The Throwable catch also covers the SAXException thrown by fatalError and any IO
			// error on the stream.
			document = documentBuilder.parse(inputStream);
		}
		catch (Throwable t) {

			throw new XMLWorkerException(t);
		}
		// A parse can finish with recorded errors; any entry fails the whole read with the list
		// attached, so one recoverable error gives a list of size one.
		if (errorHandler.getErrorList().size() > 0) {
			throw new XMLWorkerException(errorHandler.getErrorList());
		}
		return document;
	}

	public Document read(InputStream inputStream) throws XMLWorkerException {

		return read(inputStream, false);
	}

	/**
	 * The file stream is opened and owned here and is closed in finally after parsing, with close
	 * failures ignored; a missing file raises FileNotFoundException, an IOException, which becomes
	 * an XMLWorkerException.
	 */
	public Document read(String fileName, boolean ignoreWarning) throws XMLWorkerException {

		FileInputStream inputStream = null;

		try {
			inputStream = new FileInputStream(fileName);

			return read(inputStream, ignoreWarning);
		}
		catch (IOException e) {
			throw new XMLWorkerException(e);
		}
		finally {

			if (inputStream != null) {
				try {
					inputStream.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	public Document read(String fileName) throws XMLWorkerException {

		return read(fileName, false);
	}

	/**
	 * Uses the same pattern as every file-name write overload: open the file, delegate to the
	 * stream overload, and close in finally while ignoring close errors.
	 */
	public void write(Node node, String outputFileName, String publicId, String systemId) throws XMLWorkerException {

		FileOutputStream outputStream = null;

		try {
			outputStream = new FileOutputStream(outputFileName);

			write(node, outputStream, publicId, systemId);
		}
		catch (IOException e) {

			throw new XMLWorkerException(e);
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	public void write(Node node, String outputFileName, Properties outProperties) throws XMLWorkerException {

		FileOutputStream outputStream = null;

		try {
			outputStream = new FileOutputStream(outputFileName);

			write(node, outputStream, outProperties);
		}
		catch (IOException e) {

			throw new XMLWorkerException(e);
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	public void write(Node node, String outputFileName) throws XMLWorkerException {

		FileOutputStream outputStream = null;

		try {
			outputStream = new FileOutputStream(outputFileName);

			write(node, outputStream);
		}
		catch (IOException e) {

			throw new XMLWorkerException(e);
		}
		finally {

			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Null ids are left out, so no DOCTYPE entry is written for them; indentation follows the
	 * worker's indent flag at call time.
	 */
	public void write(Node node, OutputStream outputStream, String publicId, String systemId) throws XMLWorkerException {

		Properties outProperties = new Properties();

		if (publicId != null)
			outProperties.put(OutputKeys.DOCTYPE_PUBLIC, publicId);
		if (systemId != null)
			outProperties.put(OutputKeys.DOCTYPE_SYSTEM, systemId);
		outProperties.put(OutputKeys.INDENT, worker.indent ? "yes" : "no");
		outProperties.put(OutputKeys.METHOD, "xml");

		write(node, outputStream, outProperties);
	}

	public void write(Node node, OutputStream outputStream) throws XMLWorkerException {

		Properties outProperties = new Properties();

		outProperties.put(OutputKeys.INDENT, worker.indent ? "yes" : "no");
		outProperties.put(OutputKeys.METHOD, "xml");

		write(node, outputStream, outProperties);
	}

	/**
	 * A fresh factory and identity Transformer, built with no stylesheet, copy the node as is to
	 * the stream; the stream is left open for the caller.
	 */
	public void write(Node node, OutputStream outputStream, Properties outProperties) throws XMLWorkerException {

		try {

			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			transformer.setOutputProperties(outProperties);

			transformer.transform(new DOMSource(node), new StreamResult(outputStream));
		}
		catch (Throwable t) {
			throw new XMLWorkerException(t);
		}
	}

	/**
	 * Goes through getFactory like read, so the same flags apply, and returns an empty Document
	 * from a newly built DocumentBuilder.
	 */
	public Document createDocument() throws XMLWorkerException {

		DocumentBuilderFactory dbFactory = getFactory();
		DocumentBuilder documentBuilder = null;

		try {
			documentBuilder = dbFactory.newDocumentBuilder();

			return documentBuilder.newDocument();
		}
		catch (Exception e) {
			throw new XMLWorkerException(e);
		}
	}

	/**
	 * Synchronized so concurrent calls on this worker do not interleave flag changes on the shared
	 * factory; the factory is fetched from the worker once, but the flags are reapplied on every
	 * call.
	 */
	private synchronized DocumentBuilderFactory getFactory() {

		if (dbFactory == null) {
			dbFactory = worker.getDocumentBuilderFactory();
		}

		dbFactory.setValidating(worker.validating);
		dbFactory.setIgnoringComments(worker.ignoreComments);
		dbFactory.setIgnoringElementContentWhitespace(worker.ignoreElementContentWhitespace);
		dbFactory.setCoalescing(worker.coalescing);
		dbFactory.setExpandEntityReferences(worker.expandEntityRef);

		try {
			// Turns off external general and parameter entities for every builder; a
			// ParserConfigurationException is rethrown as the unchecked XMLWorkerException.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e) {
			throw new XMLWorkerException(e);
		}
		dbFactory.setXIncludeAware(false);

		return dbFactory;
	}

	/**
	 * Both arguments are required, and the stream is read fully right away, so the caller may
	 * close it after this returns.
	 */
	public void addLocalReference(String systemId, InputStream stream) throws XMLWorkerException {

		if (systemId == null || stream == null) {

			throw new XMLWorkerException("Parameter value (systemid | inputstream) is null.");
		}

		if (entityResolver == null) {

			entityResolver = new LocalEntityResolver();
		}

		try {
			entityResolver.addLocalReferenceInfo(systemId, stream);
		}
		catch (IOException e) {
			throw new XMLWorkerException(e);
		}
	}

	/**
	 * Streams are opened in the order input, stylesheet, output, and if a later open fails, the
	 * earlier streams are still closed in finally; XMLWorkerException is rethrown as is so it is
	 * not wrapped again here.
	 */
	public void transform(String inputFile, String styleSheet, String outputFile) throws XMLWorkerException {

		InputStream input = null;
		InputStream style = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(inputFile);
			style = new FileInputStream(styleSheet);
			output = new FileOutputStream(outputFile);
			transform(input, style, output);
		}
		catch (XMLWorkerException w) {
			throw w;
		}
		catch (IOException th) {
			throw new XMLWorkerException(th);
		}
		finally {
			close(input);
			close(style);
			close(output);
		}
	}

	/**
	 * Accepts null and swallows close errors, so one failing close does not stop the others.
	 */
	private static void close(java.io.Closeable stream) {

		if (stream != null) {
			try {
				stream.close();
			}
			catch (IOException e) {
			}
		}
	}

	/**
	 * Compiles the stylesheet to Templates first, then parses the input with a namespace-aware SAX
	 * reader that uses the local entity resolver; the streams are not closed here.
	 */
	public void transform(InputStream inputFile, InputStream xslFileStream, OutputStream outputFile) throws XMLWorkerException {

		Templates stylesheet = null;

		boolean quietConflictWarnings = false;

		try {

			TransformerFactory tfactory = null;

			try {
				tfactory = TransformerFactory.newInstance();
			}
			catch (TransformerFactoryConfigurationError pfe) {

				tfactory = null;

				// Thrown inside the outer try, so the Throwable catch below wraps it as the cause
				// of a second XMLWorkerException.
				throw new XMLWorkerException("XSL Process could not be instanciated");
			}

			stylesheet = tfactory.newTemplates(new StreamSource(xslFileStream));
			StreamResult strResult = new StreamResult(outputFile);

			Transformer transformer = stylesheet.newTransformer();

			// Set on the transformer, this overrides any output method the stylesheet declares.
			transformer.setOutputProperty("method", "xml");

			// Only Xalan's TransformerImpl offers the quiet conflict warnings switch.
			if (transformer instanceof TransformerImpl) {

				TransformerImpl impl = (TransformerImpl) transformer;

				impl.setQuietConflictWarnings(quietConflictWarnings);
			}

			XMLReader reader = null;

			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				SAXParser jaxpParser = factory.newSAXParser();
				reader = jaxpParser.getXMLReader();
			}
			catch (Exception e) {

				throw new XMLWorkerException(e);
			}

			// Fallback for the case where the JAXP parser yields no reader; a failing factory has
			// already thrown above.
			if (reader == null) {
				reader = XMLReaderFactory.createXMLReader();
			}

			// Applies the same external-entity settings as getFactory to the parse of the
			// transform input.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			reader.setEntityResolver(entityResolver);

			// Only the input goes through this reader; the stylesheet was read through a plain
			// StreamSource without these settings.
			transformer.transform(new SAXSource(reader, new InputSource(inputFile)), strResult);
		}
		catch(Throwable throwable) {

			throw new XMLWorkerException(throwable);
		}
	}
}
