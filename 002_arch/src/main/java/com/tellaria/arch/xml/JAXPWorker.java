package com.tellaria.arch.xml;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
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

	XMLWorker worker;
	private DocumentBuilderFactory dbFactory;
	private XMLErrorHandler  errorHandler;
	private LocalEntityResolver entityResolver;
    
	public static class XMLErrorHandler implements ErrorHandler {

        private java.util.List errorList = new java.util.ArrayList ();
        private boolean ignoreWarning = false;
        
        XMLErrorHandler () {
        	this(true);
         }
        
        XMLErrorHandler (boolean ignoreWarning) {
        	this.ignoreWarning = ignoreWarning;  	
        }
        
        private String getParseExceptionInfo (SAXParseException spe) {
            String systemId = spe.getSystemId ();
            if (systemId == null) {
                systemId = "null";
            }
            String info = new StringBuffer ("URI=").append(systemId).append(" Line=").append( spe.getLineNumber ()).append (": ").append (
                spe.getMessage ()).toString ();
            return info;
        }
        
        public java.util.List getErrorList() {
            return errorList;
        }
        
        public void warning (SAXParseException spe) throws SAXException { 
            if (!ignoreWarning) {
                errorList.add  (new StringBuffer ("Warning: ").append (getParseExceptionInfo (spe)).toString());
            }
        }
        
        public void error (SAXParseException spe) throws SAXException { 
            String message = new StringBuffer("Error: ").append (getParseExceptionInfo (spe)).toString();
            errorList.add (message);
        }
       
        public void fatalError (SAXParseException spe) throws SAXException { 
            String message = new StringBuffer ("Fatal Error: ").append (getParseExceptionInfo (spe)).toString ();
            errorList.add (message);
            throw new SAXException (message);
        }
    }

    
    public class LocalEntityResolver implements EntityResolver {
        
        Map localReferences = new HashMap ();
        
        protected void addLocalReferenceInfo (String systemId, InputStream is) {
            localReferences.put (systemId, is);
        }
        
        public InputSource resolveEntity (String publicId, String systemId) {
            InputStream reference = (InputStream) localReferences.get (systemId);
            if (reference != null) {
                return new InputSource (reference);
            }
            return null;
        }
    }
    
	public JAXPWorker(XMLWorker worker) {
		this.worker=worker;
		entityResolver = new LocalEntityResolver();	
	}
	
	
	public Document read(InputStream inputStream, 
                         boolean ignoreWarning) throws XMLWorkerException {
		DocumentBuilder documentBuilder=null;
		DocumentBuilderFactory dbFactory = getFactory();
		try {
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilder = dbFactory.newDocumentBuilder();
		}catch(javax.xml.parsers.ParserConfigurationException pce) {
			throw new XMLWorkerException("ParserConfigurationException:"+pce.getMessage());	
		}
		errorHandler = new XMLErrorHandler();
		documentBuilder.setErrorHandler(errorHandler);		
        if (entityResolver != null) {
            documentBuilder.setEntityResolver (entityResolver);
        }
        Document document = null;
		try {
			document = documentBuilder.parse(inputStream);
		}catch(org.xml.sax.SAXException se) {
			throw new XMLWorkerException("ParserConfigurationException:"+se.getMessage(), errorHandler.getErrorList());	
		}catch(java.io.IOException ioe) {
			throw new XMLWorkerException("IOException:"+ioe.getMessage());	
		}catch(Throwable t){
			throw new XMLWorkerException("UnknownException:"+t.getMessage());	
		}
		if(errorHandler.getErrorList().size()>0) {
			throw new XMLWorkerException(errorHandler.getErrorList());
		}
		return document;
	}
	
	public Document read(InputStream inputStream) throws XMLWorkerException {
		return read(inputStream, false);
	}
	
	public Document read(String fileName, 
                         boolean ignoreWarning) throws XMLWorkerException {
		FileInputStream inputStream = null;
		
		Document doc = null;
		try {
			inputStream = new FileInputStream(fileName);
			doc = read(inputStream, ignoreWarning);
		}catch(java.io.IOException ioe) {
			throw new XMLWorkerException("IOException:"+ioe.getMessage());
		}finally{
			if(inputStream!=null)
				try { inputStream.close(); } catch (IOException ioe) {}
		}
		return doc;
	}
	
	public Document read(String fileName) throws XMLWorkerException {
		return read(fileName, false);
	}
	
	public void write(Node data, 
                      String xmlFile, 
                      String dtdPubId, 
                      String dtdSysId) throws XMLWorkerException {
		
		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream(xmlFile);
			write(data, fos, dtdPubId, dtdSysId);
		}catch(java.io.IOException ioe) {	
			throw new XMLWorkerException("IOException:"+ioe.getMessage());
		}finally{
			if(fos!=null)
				try { fos.close(); } catch (IOException ioe) {}
		}
	}
	
	public void write(Node data, 
                      String xmlFile, 
                      Properties outProperties) throws XMLWorkerException {
		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream(xmlFile);
			write(data, fos, outProperties);
		}catch(java.io.IOException ioe) {	
			throw new XMLWorkerException("IOException:"+ioe.getMessage());
		}finally{
			if(fos!=null)
				try { fos.close(); } catch (IOException ioe) {}
		}
	}
	
	public void write(Node data, String xmlFile) throws XMLWorkerException {
		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream(xmlFile);
			write(data, fos);
		}catch(java.io.IOException ioe) {	
			throw new XMLWorkerException("IOException:"+ioe.getMessage());
		}finally{
			if(fos!=null)
				try { fos.close(); } catch (IOException ioe) {}
		}
		
	}
	
	public void write(Node data, 
                      OutputStream outputStream, 
                      String dtdPubId, 
                      String dtdSysId) throws XMLWorkerException {
		Properties outProperties = new Properties();
		outProperties.put ("doctype-public", dtdPubId);
		outProperties.put ("doctype-system", dtdSysId);
		outProperties.put ("indent", worker.indent?"yes":"no");
		outProperties.put ("method", "xml");
		write(data, outputStream, outProperties);
	}
	
	public void write(Node data, OutputStream outputStream) throws XMLWorkerException {
		Properties outProperties = new Properties();
		outProperties.put ("indent", worker.indent?"yes":"no");
		outProperties.put ("method", "xml");
		write(data, outputStream, outProperties);
	}
	
	public void write(Node data, 
                      OutputStream outputStream, 
                      Properties outProperties) throws XMLWorkerException {
		try{
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			transformer.setOutputProperties(outProperties);
			transformer.transform (new javax.xml.transform.dom.DOMSource(data),
								   new javax.xml.transform.stream.StreamResult(outputStream));
		}catch(javax.xml.transform.TransformerFactoryConfigurationError e) {
			throw new XMLWorkerException("TransformerFactoryConfigurationError:"+e.getMessage());
		}catch(javax.xml.transform.TransformerConfigurationException e) {
			throw new XMLWorkerException("TransformerConfigurationException:"+e.getMessage());
		}catch(javax.xml.transform.TransformerException e) {
			throw new XMLWorkerException("TransformerException:"+e.getMessage());
		}catch(Throwable t){
			throw new XMLWorkerException("UnknownException:"+t.getMessage());
		}
		
	}
	
	public Document createDocument() throws XMLWorkerException {
		DocumentBuilder documentBuilder=null;
		DocumentBuilderFactory dbFactory = getFactory();
		Document doc=null;
		try {
			documentBuilder = dbFactory.newDocumentBuilder();
			doc = documentBuilder.newDocument();
		}catch(javax.xml.parsers.ParserConfigurationException pce) {
			throw new XMLWorkerException("ParserConfigurationException:"+pce.getMessage());	
		}
		return doc;
	}
	
	// Applies the worker's current parser settings on every call.
	private synchronized DocumentBuilderFactory getFactory() {
		if(dbFactory==null)
			dbFactory= worker.getDocumentBuilderFactory();	
		dbFactory.setValidating(worker.validating);
		dbFactory.setIgnoringComments(worker.ignoreComments);
		dbFactory.setIgnoringElementContentWhitespace(worker.ignoreElementContentWhitespace);
		dbFactory.setCoalescing(worker.coalescing);
		dbFactory.setExpandEntityReferences(worker.expandEntityRef);
		return dbFactory;
	}
	
   public void addLocalReference (String systemId, InputStream is) throws XMLWorkerException { 
        if (systemId != null && is != null ){
            if (entityResolver == null)
                entityResolver = new LocalEntityResolver();
            entityResolver.addLocalReferenceInfo (systemId, is);
        }
        else
            throw new XMLWorkerException ("Parameter value (systemid | inputstream) is null.");
    }
    
    public void transform(String inputFile, 
                          String xslFile,
                          String outputFile) throws XMLWorkerException {
        try{
            transform(new FileInputStream (inputFile), 
                      new FileInputStream (xslFile), 
                      new FileOutputStream (outputFile));
        
        } catch (XMLWorkerException w) {
        	throw w;
        }catch (IOException th ) {
        	throw new XMLWorkerException(th.toString());
        }
         
    }

    public void transform(InputStream inputFile, 
                          InputStream xslFile,
                          OutputStream outputFile) throws XMLWorkerException {        
        try {
         	
            javax.xml.transform.Templates stylesheet = null;
          	TransformerFactory tfactory = null;
	       
        	boolean quietConflictWarnings = false;
	        try{
	        	tfactory= TransformerFactory.newInstance();
	        }catch (javax.xml.transform.TransformerFactoryConfigurationError pfe) {
	            tfactory=null;
	            throw new XMLWorkerException("XSL Process could not be instanciated");
	        }
	      
	        stylesheet = tfactory.newTemplates (new StreamSource (xslFile));

	        StreamResult strResult = new StreamResult(outputFile);
            
	        javax.xml.transform.Transformer transformer = stylesheet.newTransformer();
	        transformer.setOutputProperty(javax.xml.transform.OutputKeys.METHOD, "xml");
	        
            if ( transformer instanceof TransformerImpl) {
	            TransformerImpl impl = (TransformerImpl)transformer;
	            impl.setQuietConflictWarnings(quietConflictWarnings);
            }
	      
            XMLReader reader = null;
            
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware( true );
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser jaxpParser = factory.newSAXParser();
                reader = jaxpParser.getXMLReader();
            } catch (javax.xml.parsers.ParserConfigurationException ex) {
            	throw new XMLWorkerException (ex.toString());
            } catch (javax.xml.parsers.FactoryConfigurationError ex1) {
            	throw new XMLWorkerException ("FactoryConfigurationError "+ ex1.toString());
            }
              
            if (reader == null)
                reader = XMLReaderFactory.createXMLReader();
          
            reader.setEntityResolver (entityResolver);

            transformer.transform( new SAXSource(reader, new InputSource(inputFile)), strResult);
            
        } catch (Throwable throwable) { 
        	throw new XMLWorkerException ("Transformation Error "+ throwable.toString());	
        }
    }
}
