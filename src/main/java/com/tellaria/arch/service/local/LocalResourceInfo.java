/*
 * Turns the locals configuration element into one LocalInfo of defaults, plus one LocalInfo per
 * child local element, kept in a map by key. Attributes on the locals element fill in whatever a
 * child leaves out. Each child is linked to the LocalInfo it falls back to.
 * LocalResourceConfiguration creates this object and reads the results through getConfigInfo and
 * getDefaultLocalInfo.
 */
package com.tellaria.arch.service.local;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Configuration data for Locale Configuration used by the Local Service
 *      Details include:
 *      Default Local Details and Locale Specific Details
 *      XML Format
 *      <locals local-class="CLASS" home="HOME" default-local="DEFAULT_LOCAL_ID" prop-dir="DIR" msg-dir="DIR" img-dir="DIR">
 *      <local key="THE_KEY" local-class="CLASS" home="HOME" default-local="DEFAULT_LOCAL_ID" prop-dir="DIR" msg-dir="DIR" img-dir="DIR"/>
 *      </locals>
 */

public class LocalResourceInfo extends DefaultConfigInfo {


    /**
     * Name of the system property whose value, when set, replaces the user home as the default
     * locale home.
     */
    public static final String Key_EnvLocaleHome = "env.app.locale.home";

    /**
     * Maps a local key to its LocalInfo. A later element with the same key replaces the earlier
     * one.
     */
    protected Map infos = new HashMap(10);
    
    //Default Configuration Details

    protected LocalInfo   defaultLocalInfo;
     protected String localsHome;

    /**
     * Returns null for a key that no local element defined.
     */
    public LocalInfo getConfigInfo(String key) { return (LocalInfo) infos.get(key);}
    
    public LocalInfo getDefaultLocalInfo() { return defaultLocalInfo; }
    
    private static final String Tag_Locals = "locals";
    private static final String Tag_Local = "local";

    private static final String Attr_LocalClass = "local-class";
    private static final String Attr_Home    = "home";
    private static final String Attr_PropDir = "prop-dir";
    private static final String Attr_MsgDir  = "msg-dir";
    private static final String Attr_ImgDir  = "img-dir";
    private static final String Attr_DefaultLocal = "default-local";
    private static final String Attr_LocalKey = "key";

    protected void parseXMLData(Object data) throws ConfigurationException {
        
        if(data instanceof Document) {
            Element parent = ((Document) data).getDocumentElement();
            parse(getElement(parent, Tag_Locals));
        }
        else if(data instanceof Element) {
            Element parent = (Element) data;
            parse(getElement(parent, Tag_Locals));
        }
        else {
            // Other input is parsed by the superclass into parsedContent. The locals element is
            // then either that root itself or is looked up beneath it.
            super.parseXMLData(data);
            Element expElement = (Element) parsedContent;
            if(! Tag_Locals.equals(expElement.getNodeName())) 
                expElement = getElement(expElement, Tag_Locals);
            parse(expElement);
        }
    }

    protected void parse(Element eLocals) throws ConfigurationException {
        // With no locals element nothing is read, so defaultLocalInfo and the map keep their
        // current contents.
        if(eLocals == null) return;
        
        // The default-local attribute becomes this info's key, so default-local="en" gives key
        // "en", and a missing attribute gives "def". This info's own defaultLocal stays null,
        // which ends LocalFactory's chain of defaults.
        defaultLocalInfo = new LocalInfo();
        //Get Defaults
        defaultLocalInfo.localClass = 
            getAttribute(eLocals, Attr_LocalClass, Local.Default_LocalClass);
        defaultLocalInfo.homeDir = 
            getAttribute(eLocals, Attr_Home, getDefaultLocaleHome());
        defaultLocalInfo.propDir = 
            getAttribute(eLocals, Attr_PropDir, Local.Default_PropDir);
        defaultLocalInfo.msgDir = 
            getAttribute(eLocals, Attr_MsgDir, Local.Default_MsgDir);
        defaultLocalInfo.imgDir = 
            getAttribute(eLocals, Attr_ImgDir, Local.Default_ImgDir);
        defaultLocalInfo.localKey = 
            getAttribute(eLocals, Attr_DefaultLocal, Local.Default_LocalKey);
        
        //Read Local Configurations
        NodeList locals = processXPath(eLocals, Tag_Local);
        for(int i = 0; i < locals.getLength(); i++) {
            Element e = (Element) locals.item(i);
            LocalInfo lInfo = new LocalInfo();
            ///Get and Check for Local Key
            lInfo.localKey = e.getAttribute(Attr_LocalKey);
            // DOM getAttribute returns an empty string for a missing attribute, so a local without
            // a key is rejected and parsing stops.
            if("".equals(lInfo.localKey)) {
                throw new ConfigurationException(
                    "Local element definition should have a key :" + e 
                );
            }
            lInfo.localClass = getAttribute(e, Attr_LocalClass, defaultLocalInfo.localClass);
            lInfo.homeDir = getAttribute(e, Attr_Home, defaultLocalInfo.homeDir);
            lInfo.propDir = getAttribute(e, Attr_PropDir, defaultLocalInfo.propDir);
            lInfo.msgDir = getAttribute(e, Attr_MsgDir, defaultLocalInfo.msgDir);
            lInfo.imgDir = getAttribute(e, Attr_ImgDir, defaultLocalInfo.imgDir);
            // A null value marks that no default-local attribute was given, and that is what
            // selects defaultLocalInfo below.
            lInfo.defaultLocalKey = getAttribute(e, Attr_DefaultLocal, null);
            
            //If Default is not specified, use default local itself as its default;
            //a named default must be defined before it is referenced
            lInfo.defaultLocal = lInfo.defaultLocalKey == null ? defaultLocalInfo : 
                (LocalInfo) infos.get(lInfo.defaultLocalKey);            
            
            // A default-local key not yet in the map yields null, so that local reaches
            // LocalFactory with no default Local.
            infos.put(lInfo.localKey, lInfo);
        }
    }

    /** 
     * The system property <code>Key_EnvLocaleHome</code> overrides the
     * locale home directory; otherwise the user home is used.
     */
    protected String getDefaultLocaleHome() {
        
        String localeHome = System.getProperty(Key_EnvLocaleHome);

        // getUserHome is inherited from the superclass and is used only when the system property
        // is unset.
        if(localeHome == null) localeHome = getUserHome();

        return localeHome;
    }
}
