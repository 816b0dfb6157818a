/*
 * Pooled objects are initialized on each get and cleaned up on release.
 */
package com.tellaria.arch.factory;

public interface FactoryObject {
    public void initializeObject(Object obj);

    public void cleanup();
}
