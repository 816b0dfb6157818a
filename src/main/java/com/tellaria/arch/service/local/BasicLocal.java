package com.tellaria.arch.service.local;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BasicLocal extends AbstractLocal {
    private static FileFilter fileFilter ;

    /** Properties Object */
    protected Properties props;

    public BasicLocal() {}

    public Properties getProperties() {    return props;   }

    public void initializeResources() throws LocalException {
        pack();
        initializeProperties();
        initializeOthers();
    }

    public void pack() {

        // All directories are derived from homeDir and localKey. For example, homeDir "/app",
        // localKey "fr" and msgDir "msg" give absMsgDir "/app/fr/msg".
        info.localDir   = info.homeDir + getFileSeparator() + info.localKey;
        info.absPropDir = info.localDir + getFileSeparator() + info.propDir;
        info.absMsgDir  = info.localDir + getFileSeparator() + info.msgDir;
        info.absImgDir  = info.localDir + getFileSeparator() + info.imgDir;
    }
    protected String doesExist(String resourceName) {
        try
        {
            // Any exception from the check counts as not found. Directories count as existing too.
            if (! new File(resourceName).exists()) {
                return null;
            }
        }
        catch (Exception e) { return null;  }

        return resourceName;
    }
    protected String getFileSeparator() {   return "/";  }
    /**
     * Generic method to localize a file path
     *
     * @param data String file name
     * @param parentDir String parent directory
     * @param type byte - type of data being localized (used in case of parent/default)
     * @return Object essentially a <code>String</code> object, or null if not found
     */
    protected Object localizeFileName(Object data, String parentDir, byte type) {
        // 1. Try loading from current folder
        String localizedResourceName =
            parentDir + getFileSeparator() + data;
        localizedResourceName = doesExist(localizedResourceName);
        if (localizedResourceName != null)
            return localizedResourceName;

        // 2. Try loading from default locale folder
        if (defaultLocal != null) {
            // The same type is passed on, so the other locale searches its own matching directory
            // and may fall back further itself. The default and parent chain must not lead back to
            // this instance, or it recurses without end.
            localizedResourceName = (String) defaultLocal.localize(data, type);
            if (localizedResourceName != null)
                return localizedResourceName;
        }

        //3.Try loading from global folder
        if (parent != null) {
            localizedResourceName = (String) parent.localize(data, type);
            if (localizedResourceName != null)
                return localizedResourceName;
        }
        return null;
    }
    /**
     * Program dependent resources
     *
     * @param data resource file name
     * @return Object <code>String</code> localized resource file path,
     *         or null if not found
     */
    protected Object localizeResource(Object data) {

        // Resources sit directly in the locale directory, with no subfolder.
        return localizeFileName(data, info.localDir, Type_Resource);
    }

    /**
     * Program independent Messages
     *
     * @param data message file name
     * @return String localized message file path (null if not found)
     */
    protected Object localizeMessage(Object data) { return  localizeFileName(data, info.absMsgDir, Type_Message); }

    /**
     * Image
     *
     * @param data image file name
     * @return String localized image file path (null if not found)
     */
    protected Object localizeImage(Object data) { return localizeFileName(data, info.absImgDir, Type_Image); }

    /**
     * Properties
     *
     * @param data String property key
     * @return String property value
     */
    protected Object localizeProperty(Object data){ return props.getProperty((String) data); }

    /**
     * Date - not supported by this implementation.
     *
     * @param data java.util.Date Date object
     * @throws UnsupportedOperationException always
     */
    protected Object localizeDate(Object data) {

        throw new UnsupportedOperationException("BasicLocal.localizeDate(Object data)");
    }

    /**
     * Currency - not supported by this implementation.
     *
     * @param data currency value
     * @throws UnsupportedOperationException always
     */
    protected Object localizeCurrency(Object data) {

        throw new UnsupportedOperationException("BasicLocal.localizeCurrency(Object data)");
    }

    /**
     * Read Properties file(s) and initialize properties.
     */

    protected void initializeProperties() throws LocalException {
        //Initialize fileFilter
        if(fileFilter == null) {
            fileFilter = new FileFilter() {
                public boolean accept(File pathname) {
                    return pathname.isFile();
                }
            };
        }
        // Only one fallback is chained. The default locale wins over the parent, and system
        // properties are used only when neither is set. If the chosen locale is not initialized
        // yet, its props is null and no fallback applies.
        Properties parentProps = null;

        // 1. Fall back to default locale properties
        if (defaultLocal != null) {
            parentProps = defaultLocal.getProperties();
        }
        // 2. Otherwise fall back to global properties
        else  if (parent != null) {
            parentProps = parent.getProperties();
        }
        else  parentProps =  System.getProperties();

        props = new Properties(parentProps);
        // Do nothing if properties directory not specified
        if (info.absPropDir == null) return;

        initProperties(new File(info.absPropDir));
    }
    protected void initProperties(File rootDir) {
        // Only regular files are read, and subdirectories are not searched. A null result means
        // the directory is missing or unreadable, which leaves only the fallback properties.
        File[] propFiles = rootDir.listFiles(fileFilter);
        if (propFiles == null) return;

        int i = propFiles.length;
        // Files load in reverse listing order and later loads overwrite keys. So when files share
        // a key, the winner depends on listFiles order, which is unspecified. A failing file is
        // logged and the rest still load.
        while(--i >= 0)
            try (FileInputStream in = new FileInputStream(propFiles[i])) { props.load(in); }
            catch(IOException e) {
                log("Unable to load messages from :"+
                    propFiles[i].getName() + " for Local :" + info.localKey);
            }
    }
    protected void initializeOthers() {}

    protected static void log(Object o) {

        // Throwables go to System.err with their stack trace. Anything else, including null, is
        // printed to System.out.
        if(o instanceof Throwable ) ((Throwable)o).printStackTrace(System.err);
        else System.out.println("" + o );
    }
}
