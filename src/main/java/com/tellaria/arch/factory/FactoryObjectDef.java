/*
 * Pool definition: key name, implementation class, pre-created count, idle cap.
 */
package com.tellaria.arch.factory;

import java.io.Serializable;

public class FactoryObjectDef implements Serializable {
    public String name;
    public String className;
    public int minObjects;
    public int maxObjects;
}
