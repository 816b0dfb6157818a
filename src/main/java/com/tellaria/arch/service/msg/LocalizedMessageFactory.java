/*
 * Resolves each configured message file through a Local service before loading, trying the
 * classpath first and the file system second.
 */
package com.tellaria.arch.service.msg;

import com.tellaria.arch.service.local.Local;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Initializes the service with MessageInfo and Local object (Local is
 * the Service to find for Local specific files from a collection of
 * files).
 */
public class LocalizedMessageFactory extends DefaultMessageFactory {
    protected Local local;

    /**
     * The Local is stored first because initialize(msgInfo) loads every file through
     * getMessageInputStream, which reads it.
     */
    public void initialize(MessageInfo msgInfo, Object local) {
        this.local = (Local) local;
        initialize(msgInfo);
    }

    public void setLocal(Object local) {
        this.local = (Local) local;
        // Reloads into the same map: ids found in the new files overwrite old entries, and other
        // ids remain.
        loadMessages();
    }

    protected InputStream getMessageInputStream(String fileName) {
        String localName = null;
        if (local == null)
            localName = fileName;
        else
            localName = (String)local.localize(fileName, Local.Type_Message);

        try {
            // For a resource inside a jar the entry is read straight from the JarFile; any other
            // URL falls back to getResourceAsStream.
            URL url = getClass().getResource(localName);
            if (url != null) {
                // Loading resources from a jar
                URLConnection connection = url.openConnection();
                if (connection instanceof JarURLConnection) {
                    JarURLConnection jarConnection = (JarURLConnection) connection;
                    return jarConnection.getJarFile().getInputStream(jarConnection.getJarEntry());
                }
                else {
                    return getClass().getResourceAsStream(localName);
                }
            }
            else  {
                // Loading resources from the file system
                File file = new File(localName);
                localName = file.getAbsolutePath();
                return (new FileInputStream(localName));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
        // On any error the stack trace is printed and null returned, which loadMessages turns into
        // a RuntimeException.
        return null;
    }
}
