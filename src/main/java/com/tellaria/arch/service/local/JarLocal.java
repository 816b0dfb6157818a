/*
 * Makes the lookups and property loading of BasicLocal work when the locale folders sit inside a
 * jar on the classpath. Paths are resolved with Class.getResource, so they name classpath
 * resources. A URL that is not a jar URL is handed back to the file-based code. A jar URL is
 * checked, or scanned, through its JarURLConnection.
 */
package com.tellaria.arch.service.local;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Special handling of loading property files, resources from Jar.
 * This class exists to make sure deployments in jar files work fine.
 */

public class JarLocal extends BasicLocal {

    /**
     * Returns the name unchanged when it resolves to a jar entry, and the file check's result for
     * a non-jar URL. Any failure gives null, including a missing resource, where getResource
     * returns null and openConnection then throws.
     */
    protected String doesExist(String resourceName) {
        try {
            URL url = this.getClass().getResource(resourceName);
            URLConnection connection = url.openConnection();
            
            if( ! (connection instanceof JarURLConnection)) 
                return super.doesExist(url.getFile());

            JarURLConnection jarConnection = (JarURLConnection) connection;
            return jarConnection.getJarEntry() == null ? null : resourceName;
        }
        catch(Exception e) { return null; }
    }
    /**
     * Read Properties file(s) and initialize properties.
     */
    protected void initializeProperties() {
        // Keys this locale lacks fall back through Properties defaults: first the default locale's
        // properties, else the parent's, else the JVM system properties.
        Properties parentProps = defaultLocal != null ? 
            defaultLocal.getProperties() : 
            parent != null ?
                    parent.getProperties() :
                        System.getProperties();

                    props = new Properties(parentProps);
                    // Do nothing if properties directory not specified
                    if (info.absPropDir == null) 
                        return;

                    JarFile jarFile = null;
                    try {
                        URL url = this.getClass().getResource(info.absPropDir);
                        if(url == null) {
                            log("\n\n" +
                                 "Configured properties directory is not available.\n" +
                                "If files are provided as an archive, check whether the directory entries are present in the archive." +
                                "\n\n");
                            return;
                        }
                        URLConnection connection = url.openConnection();
                        if( ! (connection instanceof JarURLConnection)) {
                            super.initProperties(new File(url.toURI()));
                            return;
                        }
                        JarURLConnection jarConnection = (JarURLConnection) connection;
                        jarFile = jarConnection.getJarFile();
                    }
        catch(Exception e) {
            log(e);
            log("Unable to load jar file for :"+ info.absPropDir + " for Local :" + info.localKey);
            return;
        }

        // Jar entry names carry no leading slash, so '/home/fr/prop' becomes 'home/fr/prop'. Every
        // file entry whose name starts with that prefix is loaded, files in nested folders
        // included.
        String propDirEntry = info.absPropDir.substring(1); //Remove first '/'
        Enumeration entries = jarFile.entries();
        while(entries.hasMoreElements()) {
            JarEntry je = (JarEntry)entries.nextElement();
            // Each entry has its own try, so one unreadable file is logged and the rest still
            // load. A key present in several files keeps the value from the last one read.
            try {
                if(je.isDirectory()) continue;
                if(! je.getName().startsWith(propDirEntry)) continue;
                try (InputStream in = jarFile.getInputStream(je)) {
                    props.load(in);
                }
            }
            catch(Exception e) {
                log(e);
                log("Unable to load messages from :"+
                     je.getName() + " for Local :" + info.localKey);
            }
        }
    }
}
