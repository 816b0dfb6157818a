package com.tellaria.arch.factory;

public interface FactoryObject {
	void initialize(Object ctx);
	void cleanup();
}
