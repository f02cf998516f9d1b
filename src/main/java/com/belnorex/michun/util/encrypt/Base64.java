/*
 * Wraps android.util.Base64 with NO_WRAP, so encoded text carries no line breaks and decoding
 * expects the same form.
 */
package com.belnorex.michun.util.encrypt;

/**
 * 不换行的Base64编码
 */
public class Base64 {

    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
