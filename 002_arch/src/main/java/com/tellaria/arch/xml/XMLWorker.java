package com.tellaria.arch.xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XMLWorker {

	XMLWorker worker;

	public boolean validating=false;
	public boolean ignoreElementContentWhitespace=false;
	public boolean namespaceAware=false;
	public boolean expandEntityRef=false;
	public boolean ignoreComments=false;
	public boolean coalescing=false;
	public boolean indent=true;
	private DocumentBuilderFactory dbFactory;
	
	public GenericWorker genericWorker;
	
	public XMLWorker(){
		try{
			dbFactory = getFactory();
			genericWorker= new JAXPWorker(this);
		}catch(Exception t){
			t.printStackTrace();
		}
	}
	
	private synchronized DocumentBuilderFactory getFactory() {
		if(dbFactory==null)
			dbFactory = DocumentBuilderFactory.newInstance();
		return dbFactory;
	}
	
	public Document read(InputStream inputStream, 
                         boolean ignoreWarning) throws XMLWorkerException {

		return genericWorker.read(inputStream, ignoreWarning);

	}
	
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
	
	public void write(Node data, OutputStream outputStream) throws XMLWorkerException{
		genericWorker.write(data, outputStream);
	}
	
	public void write(Node data, OutputStream outputStream, 
                      Properties outProperties) throws XMLWorkerException {
		genericWorker.write(data, outputStream, outProperties);
	}
	
	public void write(Node data, OutputStream outputStream, 
                      String dtdPubId, String dtdSysId) throws XMLWorkerException {
		genericWorker.write(data, outputStream, dtdPubId, dtdSysId);
	}
	
	public void write(Node data, String xmlFile) throws XMLWorkerException {
		genericWorker.write(data, xmlFile);
	}
	
	public void write(Node data, String xmlFile, 
                      Properties outProperties) throws XMLWorkerException {
		genericWorker.write(data, xmlFile, outProperties);
	}
	
	public void write(Node data, String xmlFile, 
                      String dtdPubId, String dtdSysId) throws XMLWorkerException {
		genericWorker.write(data, xmlFile, dtdPubId, dtdSysId);
	}

	public DocumentBuilderFactory getDocumentBuilderFactory() {
		return dbFactory;
	}
	
	public void addLocalReference(String systemId, InputStream is) throws XMLWorkerException {	
		genericWorker.addLocalReference(systemId,is);
	}
	
	public void transform(String inputFile, String xslFile, String outputFile) throws XMLWorkerException {	
		genericWorker.transform(inputFile,xslFile,outputFile);
	}
	
	public void transform(InputStream inputFile, InputStream xslFile, OutputStream outputFile) throws XMLWorkerException {	
		genericWorker.transform(inputFile,xslFile,outputFile);
	}
	
	public static void main(String[] args) {
		new XMLWorker();
	}

}
