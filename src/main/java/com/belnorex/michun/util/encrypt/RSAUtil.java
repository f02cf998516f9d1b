/*
 * Wraps the JDK RSA primitives for keys passed as Base64 strings, with public keys as X.509
 * encodings and private keys as PKCS#8. Each call decodes its key again through KeyFactory. The
 * class offers encryption and decryption with either key using RSA/ECB/PKCS1Padding, SHA256withRSA
 * signing and verification, and generation of a 1024-bit key pair returned in a map whose entries
 * getPublicKey and getPrivateKey turn back into Base64 strings. Only private-key decryption splits
 * its input into blocks; every other cipher call hands the whole input to one doFinal.
 */
package com.belnorex.michun.util.encrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA工具类
 */
public class RSAUtil {

    /**
     * Used for both the KeyFactory and the KeyPairGenerator lookups, so every key these methods
     * accept or produce is an RSA key.
     */
    public static final String KEY_ALGORITHM = "RSA";

    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * This key and PRIVATE_KEY are the map keys under which initKey stores the pair and the
     * getters read it back, so both sides must use the same strings.
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";

    private static final String PRIVATE_KEY = "RSAPrivateKey";

    /**
     * 用base64编码的私钥分块解密数据
     *
     * @param data
     * @param key
     * @return byte[]
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws IOException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchPaddingException
     */
    public static byte[] decryptByPrivateKey(byte[] data, String key)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The string must decode to a PKCS#8 private key, or generatePrivate throws
        // InvalidKeySpecException.
        byte[] keyBytes = Base64.decode(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.DECRYPT_MODE, privateK);
        InputStream ins = new ByteArrayInputStream(data);
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        //将需要解密的内容按128字节拆开解密
        byte[] buf = new byte[128];
        // Each chunk must be exactly one ciphertext block, which is 128 bytes for a 1024-bit key
        // such as those from initKey. Input of 256 bytes, for example, is read as two chunks, and
        // the two decrypted plaintexts are joined in order.
        int bufl;
        // ByteArrayInputStream fills the buffer fully until the data runs out, so only the last
        // read can be shorter than 128 bytes, and read returns -1 once nothing is left.
        while ((bufl = ins.read(buf)) != -1) {
            byte[] block;
            // A short final chunk is copied into an array of its exact length, so that doFinal
            // does not also see leftover bytes from the previous read in the reused buffer.
            if (buf.length == bufl) {
                block = buf;
            } else {
                block = new byte[bufl];
                for (int i = 0; i < bufl; i++) {
                    block[i] = buf[i];
                }
            }
            // doFinal returns the cipher to its initialized state after each block, which lets the
            // same instance decrypt the next one.
            writer.write(cipher.doFinal(block));
        }
        // Empty input never enters the loop and gives back an empty array.
        return writer.toByteArray();
    }

    /**
     * 用base64编码的公钥解密数据
     *
     * @param data
     * @param key
     * @return byte[]
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] decryptByPublicKey(byte[] data, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // 取得公钥
        byte[] keyBytes = Base64.decode(key);
        // Decrypting with the public key recovers data that encryptByPrivateKey produced with the
        // matching private key.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.DECRYPT_MODE, publicK);
        // The whole input goes to one doFinal, so it must fit in a single ciphertext block of at
        // most the key size, for example 128 bytes for a 1024-bit key; larger input makes doFinal
        // throw.
        return cipher.doFinal(data);
    }

    /**
     * 用base64编码的私钥加密数据
     *
     * @param data
     * @param key
     * @return byte[]
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] encryptByPrivateKey(byte[] data, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // 解码密钥
        byte[] keyBytes = Base64.decode(key);

        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // The key string must be a Base64 PKCS#8 private key, the same form that getPrivateKey
        // returns.
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, privateK);
        // With PKCS#1 v1.5 padding, the plaintext may be at most the key size in bytes minus 11,
        // for example 128 - 11 = 117 bytes for a 1024-bit key; longer data makes doFinal throw
        // IllegalBlockSizeException.
        return cipher.doFinal(data);
    }

    /**
     * 用base64编码的公钥加密数据
     *
     * @param data
     * @param key
     * @return byte[]
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] encryptByPublicKey(byte[] data, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // 解码公钥
        byte[] keyBytes = Base64.decode(key);
        // 取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        // The key string must be a Base64 X.509 public key, the form that getPublicKey returns.
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        // The single-block limit of encryptByPrivateKey holds here as well. AlgorithmUtil passes
        // the digest, a comma and a 16-character AES key in one call, so that text must fit within
        // the limit for the key it uses.
        return cipher.doFinal(data);
    }

    /**
     * 取得base64编码的私钥
     *
     * @param keyMap
     * @return String
     */
    public static String getPrivateKey(Map<String, Object> keyMap) {
        // A map missing this entry, such as one not built by initKey, leaves key null and makes
        // getEncoded throw NullPointerException.
        Key key = (Key) keyMap.get(PRIVATE_KEY);
        // An RSA private key encodes as PKCS#8, so the returned string fits decryptByPrivateKey,
        // encryptByPrivateKey and sign.
        return Base64.encodeToString(key.getEncoded());
    }

    /**
     * 取得base64编码的公钥
     *
     * @param keyMap
     * @return String
     */
    public static String getPublicKey(Map<String, Object> keyMap) {
        Key key = (Key) keyMap.get(PUBLIC_KEY);
        // A public key encodes as X.509, which is the form the public-key methods and verify
        // parse.
        return Base64.encodeToString(key.getEncoded());
    }

    /**
     * 生成1024位的RSA密钥对
     *
     * @return Map<String, Object>
     * @throws NoSuchAlgorithmException
     */
    public static Map<String, Object> initKey() throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        // A 1024-bit key has a 128-byte modulus, which is the block size decryptByPrivateKey reads
        // by.
        keyPairGen.initialize(1024);
        // Every call generates a new pair, so callers must keep the returned map to get the two
        // halves of the same pair.
        KeyPair keyPair = keyPairGen.generateKeyPair();
        // 公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // 私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, publicKey);
        keyMap.put(PRIVATE_KEY, privateKey);
        return keyMap;
    }

    /**
     * 用私钥对数据生成base64编码的数字签名
     *
     * @param data
     * @param key
     * @return String
     * @throws SignatureException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws InvalidKeySpecException
     */
    public static String sign(byte[] data, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        // 解码由base64编码的私钥
        byte[] keyBytes = Base64.decode(key);
        // 构造PKCS8EncodedKeySpec对象
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // KEY_ALGORITHM 指定的加密算法
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        // 取私钥匙对象
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        // 用私钥对信息生成数字签名
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        // SHA256withRSA hashes the data itself, so callers pass the raw bytes rather than a
        // digest.
        signature.initSign(privateK);
        signature.update(data);
        return Base64.encodeToString(signature.sign());
    }

    /**
     * Checks a Base64 signature made by sign against the data, using the matching Base64 X.509
     * public key. It returns false when the signature does not match the data.
     */
    public static boolean verify(byte[] data, String publicKey, String sign)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {

        // 解码由base64编码的公钥
        byte[] keyBytes = Base64.decode(publicKey);

        // 构造X509EncodedKeySpec对象
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

        //KEY_ALGORITHM指定的加密算法
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

        // 取公钥匙对象
        PublicKey pubK = keyFactory.generatePublic(keySpec);

        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(pubK);
        signature.update(data);

        // 验证签名是否正常
        return signature.verify(Base64.decode(sign));
    }
}
