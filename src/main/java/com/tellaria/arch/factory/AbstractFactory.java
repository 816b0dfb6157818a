/*
 * Keeps pools of objects created by reflection, one pool per key. initialize loads definitions
 * from getFactoryDefData and pre-creates instances. get hands out an idle instance, or a new one,
 * and records it as used. release cleans the instance up and returns it to the idle pool, up to
 * maxObjects. The idle and used lists share the key that getKey derives from the caller's data.
 * initialize must run before get or release, and cleanup drops all three maps, so later calls fail
 * until initialize runs again.
 */
package com.tellaria.arch.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractFactory implements Factory {

    /**
     * Definitions by key. get, release and getClassName look up a FactoryObjectDef under the
     * getKey result.
     */
    protected Map factoryDefHolder = null;

    protected Map available;

    protected Map used;

    /**
     * Any failure, including one from getFactoryDefData or from creating an instance, is printed
     * and rethrown as a RuntimeException that wraps it.
     */
    public void initialize(Map properties) {
        try {
            factoryDefHolder = getFactoryDefData();
            available = new HashMap(2);
            used = new HashMap(2);
            initFactoryInstance();
        }
        catch(Throwable t) {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
    }

    public void initFactoryInstance() {
        for (Iterator iterator = factoryDefHolder.keySet().iterator();
                iterator.hasNext();) {
            Object obj = iterator.next();
            FactoryObjectDef objectDef = (FactoryObjectDef) factoryDefHolder
                    .get(obj);
            // Each definition gets exactly minObjects instances; with 0 or less, none are made and
            // get creates them on demand. Instances are filed under objectDef.name while get
            // searches by getKey, so they are reached only when a definition's map key equals its
            // name.
            for (int i = 0; i < objectDef.minObjects; i++) {
                try {
                    // The class needs a public no-argument constructor; a missing class or a
                    // failing constructor aborts initialization.
                    Object factoryObject = Class.forName(objectDef.className)
                            .newInstance();
                    List objList = (List) available.get(objectDef.name);
                    if (objList == null) {
                        objList = new ArrayList(objectDef.minObjects);
                    }
                    objList.add(factoryObject);
                    available.put(objectDef.name, objList);
                }
                catch(Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public Object get(Object obj) {
        Object key = getKey(obj);
        List fObjects = (List) available.get(key);
        Object factoryObj = null;
        if ((fObjects != null) && (fObjects.size() > 0)) {
            factoryObj = fObjects.get(0);
            fObjects.remove(factoryObj);
        }
        // With no idle object, a new one is built from the definition. The key must be a String,
        // and a key with no definition ends in a RuntimeException from getInstance.
        if (factoryObj == null) {
            factoryObj = getInstance(key);

        }
        FactoryObjectDef objectDef = (FactoryObjectDef) factoryDefHolder
                .get(key);
        List uFactoryObjects = (List) used.get(key);
        if (uFactoryObjects == null) {
            uFactoryObjects = new ArrayList(objectDef.minObjects);
        }
        uFactoryObjects.add(factoryObj);
        used.put(key, uFactoryObjects);

        // The object is initialized with the caller's original data, not the key, and it must
        // implement FactoryObject.
        initializeFactoryObject(factoryObj, obj);
        return factoryObj;
    }

    protected void initializeFactoryObject(Object factoryObj, Object obj) {
        ((FactoryObject) factoryObj).initializeObject(obj);
    }

    public FactoryObject getInstance(Object key) {
        try {
            String className = getClassName((String) key);
            return (FactoryObject) Class.forName(className)
                    .newInstance();
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected String getClassName(String name) {
        FactoryObjectDef objectDef = (FactoryObjectDef) factoryDefHolder
                .get(name);
        return objectDef.className;
    }

    protected abstract Map getFactoryDefData();

    public void release(Object objData, Object obj) {
        Object key = getKey(objData);
        List fObjects = (List) used.get(key);
        // Nothing was handed out under this key, so obj is neither cleaned up nor pooled.
        if (fObjects == null) {
            return;
        }

        fObjects.remove(obj);
        cleanupFactoryObject(obj);

        List aObjects = (List) available.get(key);
        FactoryObjectDef objectDef = (FactoryObjectDef) factoryDefHolder
                .get(key);
        if (aObjects == null) {
            aObjects = new ArrayList(objectDef.minObjects);
        }
        // The idle pool is capped at maxObjects. With maxObjects 2 and two idle objects, a third
        // release cleans its object up and drops it.
        if (aObjects.size() < objectDef.maxObjects) {
            aObjects.add(obj);
            available.put(key, aObjects);
        }
    }

    protected void cleanupFactoryObject(Object factoryObject) {
        ((FactoryObject) factoryObject).cleanup();
    }

    public void cleanup() {
        factoryDefHolder = null;
        used = null;
        available = null;
    }

    protected abstract Object getKey(Object obj);
}
