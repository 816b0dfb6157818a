/*
 * Reversibly shifts each character by its distance from the end of the string, adding the distance
 * for encrypt and subtracting it for decrypt. For example, "ab" becomes "cc" and back.
 */
package com.tellaria.arch.util;

public class CryptoGraphUtil {

    private static final byte ENCRYPT = 1;
    private static final byte DECRYPT = -1;

    public CryptoGraphUtil() {

    }

    public String encrypt(String str) {
        return cryptor(str, ENCRYPT);
    }

    private String cryptor(String str, byte type) {
        String encrStr = "";

        for (int i = 0; i < str.length(); i++) {
            encrStr += (char) (str.charAt(i) + (type * (str.length() - i)));
        }
        return encrStr;
    }

    public String decrypt(String str) {
        return cryptor(str, DECRYPT);
    }
}
