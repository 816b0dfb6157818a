/*
 * Loads a properties resource into one Properties table and reads values back as strings, ints or
 * longs with defaults. load must run before any other call, since every accessor goes through the
 * table it creates.
 */
package com.tellaria.arch.util;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class Configurator {

    private Properties props;

    public void load(String fileName) {
        load(fileName, getClass());
    }

    public void load(String fileName, Class clazz) {
         try {
            InputStream in = clazz.getResourceAsStream(fileName);
            // Each load builds a fresh table, so values from an earlier load or putAll are
            // discarded.
            props  = new Properties();
            props.load(in);
            in.close();
        } catch (Exception e) {
            throw new RuntimeException("Unable to load config '" + fileName + "':\n" + e.getMessage());
        }
    }

    public void putAll(Map values) {
        props.putAll(values);
    }

    public Object put(String key, Object value) {
        return props.put(key, value);
    }

    public Object get(String key) {
        return props.get(key);
    }

    public int getInt(String key) throws NumberFormatException {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) throws NumberFormatException {
        String value = getString(key);
        // An absent key gives the default. A present value such as "42" parses to 42, while a
        // non-numeric one throws NumberFormatException.
        return (value == null) ? defaultValue : Integer.parseInt(value);
    }

    public long getLong(String key) throws NumberFormatException {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) throws NumberFormatException {
        String value = getString(key);
        return (value == null) ? defaultValue : Long.parseLong(value);
    }

    public String getString(String key) {
        return props.getProperty(key);
    }

    public String getString(String key, String defaultValue) {
        return props.getProperty(key, defaultValue);
    }
}
