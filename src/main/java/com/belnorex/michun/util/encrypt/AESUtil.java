/*
 * Encrypts a UTF-8 string with AES in ECB mode with PKCS5 padding, and renders bytes as uppercase
 * hex.
 */
package com.belnorex.michun.util.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具
 */
public class AESUtil {

    /**
     * 用16位密钥AES加密(ECB, PKCS5Padding)
     */
    public static byte[] encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are the AES key itself, so they must be 16, 24 or 32 bytes
            // long; any other length throws, and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            // Padding rounds up to the next 16-byte block: 5 bytes of input give 16 bytes out, 16
            // bytes give 32.
            return cipher.doFinal(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字节数组转大写十六进制
     */
    public static String byte2hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
