package com.tellaria.arch.factory;

import java.util.Map;

public interface Factory {

    public void initialize(Map properties);

    public Object get(Object data);

    public void release(Object data, Object obj);

    public void cleanup();
}
