package com.tellaria.arch.util;

/**
 * Helpers on class and type names.
 */
public class ClassUtil {

    private static final String[] primitiveTypes = {
        "boolean", "byte", "char", "short", "int", "long", "float", "double" };

    /**
     * Returns true if <code>typeName</code> names a Java primitive type.
     */
    public static boolean isPrimitiveType(String typeName) {
        // Exact, case-sensitive match: "Int", "void" and null all give false.
        for (int i = 0; i < primitiveTypes.length; i++) {
            if (primitiveTypes[i].equals(typeName))
                return true;
        }
        return false;
    }
}
