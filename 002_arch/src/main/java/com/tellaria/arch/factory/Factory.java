package com.tellaria.arch.factory;

/**
 * Every @link{Factory} has a initialize method that initializes all the related
 * FactoryObjects. Once initialized the factory instance can be used to get
 * the FactoryObjects using a key.
 */
public interface Factory {
	void initialize();
	Object get(Object key);
	void release(Object obj);
	void cleanup();
}
