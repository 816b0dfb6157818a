/*
 * Checks which value DTOBuilder.objectForPrimitive makes from request text for a setter's
 * parameter type, including what empty and null text become.
 */
package com.tellaria.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The values DTOBuilder hands to the setters of a business class.
 */
public class DTOBuilderTest {

    @Test
    public void valuesMatchTheSettersTypes() {
        assertEquals(Long.valueOf(7), DTOBuilder.objectForPrimitive(long.class, "7"));
        assertEquals(Integer.valueOf(7), DTOBuilder.objectForPrimitive(Integer.class, "7"));
        assertEquals(Boolean.TRUE, DTOBuilder.objectForPrimitive(Boolean.class, "true"));
        // Empty or null text gives zero for a primitive long or int, but null for a Double
        // wrapper, while a String keeps the empty text.
        assertEquals(Long.valueOf(0), DTOBuilder.objectForPrimitive(long.class, ""));
        assertEquals(Integer.valueOf(0), DTOBuilder.objectForPrimitive(int.class, null));
        assertNull(DTOBuilder.objectForPrimitive(Double.class, ""));
        assertEquals("", DTOBuilder.objectForPrimitive(String.class, ""));
    }
}
