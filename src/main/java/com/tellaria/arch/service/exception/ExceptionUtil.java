/*
 * Static helpers that walk the getCause chain of a Throwable.
 */
package com.tellaria.arch.service.exception;

public class ExceptionUtil {


    /**
     * Stage 1 returns exception itself; stage 3 on A->B->C->D steps to B, then C, and stops. A
     * shorter chain, or a stage below 1, yields the deepest cause.
     */
    public static Object getCause(Throwable exception, int stage) {
        int count = 1;
        Throwable tCause = exception;
        if(tCause == null)
            return null;
        while (count++ != stage) {
            if (tCause.getCause() == null)
                break;
            tCause = tCause.getCause();
        }
        return tCause;
    }


    public static Object getRootCause(Throwable exception) {
        Throwable tCause = exception;
        if(tCause == null)
            return null;
        while (true) {
            if (tCause.getCause() == null)
                break;
            tCause = tCause.getCause();
        }
        return tCause;
    }

}
