/*
 * Builds a hybrid-encrypted payload. The JSON is encrypted under a fresh random AES key, and a
 * salted MD5 digest of the JSON is joined to that key with a comma and encrypted with an RSA
 * public key. Both results are Base64-encoded and returned as a two-element array, with the data
 * first and the key envelope second.
 */
package com.belnorex.michun.util.encrypt;

import com.belnorex.michun.util.MD5;

import java.security.SecureRandom;

/**
 * Android RSA+AES加密
 *
 */
public class AlgorithmUtil {

    private static final String MD5_KEY = "YOUR_MD5_SALT";
    private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXC7esDWdWwMQYDIt25RXRNmtKTBTjeErmR4E9x3RB8Qfa43ghmfzNQDHtnmwmE40wwBSypusNSkMqejEEPzHmzZqMw/6TeBmlm9LXBx0/ohl4zdsLSkOcWjgbiBEWwVnK62vkCVqgsF6BU33oQZjdZKqTHB30B1qc6XTKO4QJ3QIDAQAB";

    /**
     * 用默认公钥加密json数据
     *
     * @param json json数据
     * @return String[] 0: AES加密的数据, 1: RSA加密的摘要和AES密钥
     */
    public static String[] encryptByPublicKey(String json) {
        return encryptByPublicKey(json, publicKey);
    }

    /**
     * 用随机AES密钥加密json数据, 再用公钥加密摘要和AES密钥
     *
     * @param json    json数据
     * @param pubKey 公钥
     * @return String[] 0: AES加密的数据, 1: RSA加密的摘要和AES密钥
     */
    public static String[] encryptByPublicKey(String json, String pubKey) {
        // Every call makes a new array and a new AES key, so two calls on the same JSON give
        // different ciphertexts.
        String[] encryPara = new String[2];
        //1.对json加盐进行md5摘要
        String messageDigest = MD5.getMessageDigest((json + MD5_KEY).getBytes());
        //2.使用aes加密
        String aesSecret = getAESKey();
        encryPara[0] = Base64.encodeToString(AESUtil.encrypt(json, aesSecret));
        //3.使用公钥对摘要和随机产生的aes密钥进行加密
        StringBuffer newSecrect = new StringBuffer();
        // The Base64 alphabet has no comma, so the AES key part can never contain one and the
        // receiver can split the plaintext on a comma.
        newSecrect.append(messageDigest).append(",").append(aesSecret);
        try {
            // The RSA output goes through AESUtil.byte2hex and then Base64. If RSA encryption
            // throws, the stack trace is only printed and element 1 of the returned array stays
            // null.
            encryPara[1] = Base64.encodeToString(AESUtil.byte2hex(RSAUtil.encryptByPublicKey(
                    newSecrect.toString().getBytes(), pubKey)).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryPara;
    }

    /**
     * 获取AESKey: 12个随机字节的base64, 16位
     *
     * @return String
     */
    private static String getAESKey() {
        // Twelve bytes is a multiple of three, so the Base64 form has no padding and is always
        // exactly 16 characters.
        byte[] random = new byte[12];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random);
    }

    public static void main(String[] args) {
        String json = "{\"amount\":\"0.01\",\"body\":\"3个月VIP\",\"channel\":\"a_91\",\"itemId\":\"2\",\"pack\":\"com.example.demo\",\"payWay\":\"1\",\"platform\":\"1\",\"subject\":\"3个月\"}";
        encryptByPublicKey(json);
    }

}
