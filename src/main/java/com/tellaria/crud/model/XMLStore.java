package com.tellaria.crud.model;

import com.tellaria.crud.model.util.XMLModelLoad;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Represents the Storage mechanism of a Model as an XML file.
 *
 */
public class XMLStore {

    /**
     * Prevents construction of a XMLStore object.
     */
    private XMLStore() {
    }

    /**
     * Loads the Model from an xml file.
     *
     * @param absoluteFileName The absolute file name
     * of the xml file where the Model is stored.
     * @return The model data read from the xml file.
     */
    public static Hashtable loadModel(String absoluteFileName) {
        // Declare the XMLModelLoad object that
        //parses the xml file.
        XMLModelLoad xmlLoader = new XMLModelLoad();
        
        // Parse the xml file.
        return xmlLoader.getXMLModel(absoluteFileName, false);
    }

    /**
     * Loads the Model from the input stream.
     *
     * @param is InputStream of an xml file, where the model is stored.
     * @return The model data read from the given InputStream.
     */
    public static Hashtable loadModel(InputStream is) {
      // Declare the XMLModelLoad object that
      //parses the xml file.
      XMLModelLoad xmlLoader = new XMLModelLoad();
      
      // Parse the xml file.
      return xmlLoader.getXMLModel(is, false);
    }
    
    /**
     * Saving the model as XML is not implemented; this does nothing.
     *
     * @param model The model to be stored.
     * @param absoluteFileName The absolute file name
     * of the XML file to where the model has to be stored.
     */
    public static void saveModel(Model model, String absoluteFileName)
            throws Throwable {
    }
}
