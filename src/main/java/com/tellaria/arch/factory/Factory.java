package com.tellaria.arch.factory;

import java.util.Map;

/**
 * Every @link{Factory} has a initialize method that initializes all the related
 * FactoryObjects. Once initialized the factory instance can be used to get
 * the FactoryObjects using a key.
 */
public interface Factory {

    public void initialize(Map properties);

    /**
     * The data is what the key is derived from. release must get the same data so the object
     * returns to the pool for that key.
     */
    public Object get(Object data);

    public void release(Object data, Object obj);

    public void cleanup();
}
