package com.tellaria.arch.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>XMLWorkerException</b> represents  XML Processing Exception. <br>
 */
public class XMLWorkerException extends Exception {
    List errorList;
    public XMLWorkerException() {
        super ("XMLWorker Exception");
    }

    public XMLWorkerException(String mesg) {
    	super(mesg);
        errorList= new ArrayList();
        errorList.add(mesg);
    }

    public XMLWorkerException(String mesg, List errorList) {
        super(mesg);
        this.errorList=errorList;
    }
    
    public XMLWorkerException(List errorList) {
        super ("XMLWorker Exception");
        this.errorList=errorList;
    }
    
    public void setErrorList(List errorList) {
        this.errorList=errorList;
    }
    
    public List getErrorList() {
        return errorList;
    }
}
