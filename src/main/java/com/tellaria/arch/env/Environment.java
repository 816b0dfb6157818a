/*
 * Base environment contract with four initialize variants (default, file name, input stream,
 * configuration object), keyed service lookup, access to the configuration and home directory, and
 * property reads. The property getters come in pairs. The forms without a default may throw
 * NumberFormatException for numeric reads, and the forms with a default return the fallback value
 * instead.
 */
package com.tellaria.arch.env;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;

import java.io.InputStream;
import java.util.Map;

public interface Environment {

    public void   initialize() throws ResourceException;
    public void   initialize(String fileName) throws ResourceException;
    public void   initialize(InputStream in) throws ResourceException;
    public void   initialize(Configuration configObj) throws ResourceException ;

    public Service getService (Object key) throws ResourceException;
    public Configuration getConfiguration() throws ResourceException;

  //Environmental Information
    public String getHome();

    public Map getProperties();
    public Object getProperty (Object key);
    public String getPropertyAsString (Object key);
    public long getPropertyAsLong (Object key) throws NumberFormatException;
    public int getPropertyAsInt (Object key) throws NumberFormatException;

    /**
     * Returns defValue when the key has no value, as used for server class names with built-in
     * defaults.
     */
    public Object getProperty (Object key, Object defValue);
    public String getPropertyAsString (Object key, String defValue);
    public long getPropertyAsLong (Object key, long defValue);
    public int getPropertyAsInt (Object key, int defValue);

  //Constants defining Environments keys
    public static final String KEY_ENVIRONMENT    = "environment";
    public static final String Key_EnvConfigFile  = "env.config.file";
}
