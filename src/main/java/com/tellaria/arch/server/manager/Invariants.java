package com.tellaria.arch.server.manager;

/**
 * This interface contains invariant values for the implementations of classes of
 * this server package.
 */
public interface Invariants {
    /**
     * Subsystem name in the same dotted form as "arch.server" in DefaultServiceServer.
     */
    public static final String JSPServerSubSystem = "jsp.server";
}
