/*
 * Checks AlgorithmUtil's hybrid encryption and RSAUtil against the JDK's own Cipher and Signature.
 * Part 0 of encryptByPublicKey is the data under AES/ECB/PKCS5Padding. Part 1 is RSA-encrypted,
 * hex and then Base64 encoded, and holds the salted MD5 digest and the AES key joined by a comma.
 * Each test makes a fresh key pair with initKey or uses the built-in public key, and digestAndKey
 * unpacks part 1 with the private key.
 */
package com.belnorex.michun.util.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnorex.michun.util.MD5;

import org.junit.Test;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptTest {
    private static final String JSON = "{\"amount\":\"0.01\",\"subject\":\"3个月\"}";

    @Test
    public void encryptByPublicKeyIsReadableWithThePrivateKey() throws Exception {
        Map<String, Object> keys = RSAUtil.initKey();
        String[] parts = AlgorithmUtil.encryptByPublicKey(JSON, RSAUtil.getPublicKey(keys));

        String[] digestAndKey = digestAndKey(parts, keys);
        // The digest must cover the JSON with the salt literal appended, and the key must be 16
        // characters long.
        assertEquals(MD5.getMessageDigest((JSON + "YOUR_MD5_SALT").getBytes()), digestAndKey[0]);
        assertEquals(16, digestAndKey[1].length());

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digestAndKey[1].getBytes("UTF-8"), "AES"));
        assertEquals(JSON, new String(aes.doFinal(Base64.decode(parts[0])), "UTF-8"));
    }

    @Test
    public void aesKeyHasNoFixedCharacter() throws Exception {
        Map<String, Object> keys = RSAUtil.initKey();
        Set<Character> sixth = new HashSet<>();
        // Each call draws its own AES key. If character index 5 were fixed, all eight keys would
        // agree there.
        for (int i = 0; i < 8; i++) {
            sixth.add(digestAndKey(AlgorithmUtil.encryptByPublicKey(JSON, RSAUtil.getPublicKey(keys)), keys)[1].charAt(5));
        }
        assertTrue(sixth.size() > 1);
    }

    /**
     * Reverses part 1: Base64 to hex text, hex to the RSA block's bytes, private-key decryption,
     * then a comma split into digest and key.
     */
    private static String[] digestAndKey(String[] parts, Map<String, Object> keys) throws Exception {
        String hex = new String(Base64.decode(parts[1]));
        // The 01 prefix keeps leading zero bytes that BigInteger would drop, and keeps the number
        // positive with no sign byte. For example, hex 00ab gives bytes 01 00 ab, and dropping the
        // first leaves 00 ab.
        byte[] rsa = new BigInteger("01" + hex, 16).toByteArray();
        byte[] secret = RSAUtil.decryptByPrivateKey(java.util.Arrays.copyOfRange(rsa, 1, rsa.length), RSAUtil.getPrivateKey(keys));
        return new String(secret).split(",");
    }

    @Test
    public void defaultPublicKeyEncryptsTheSecret() {
        String[] parts = AlgorithmUtil.encryptByPublicKey(JSON);
        // 1024-bit RSA block: 128 bytes, 256 hex characters
        assertEquals(256, new String(Base64.decode(parts[1])).length());
        // The test fails only if main throws.
        AlgorithmUtil.main(new String[0]);
    }

    @Test
    public void rsaRoundTripsAndSignatures() throws Exception {
        Map<String, Object> keys = RSAUtil.initKey();
        String publicKey = RSAUtil.getPublicKey(keys);
        String privateKey = RSAUtil.getPrivateKey(keys);
        byte[] data = "hello 觅春".getBytes("UTF-8");

        assertArrayEquals(data, RSAUtil.decryptByPrivateKey(RSAUtil.encryptByPublicKey(data, publicKey), privateKey));
        assertArrayEquals(data, RSAUtil.decryptByPublicKey(RSAUtil.encryptByPrivateKey(data, privateKey), publicKey));

        // The JDK's SHA256withRSA check below shows that sign makes a Base64 SHA-256 RSA signature
        // over the raw bytes.
        String sign = RSAUtil.sign(data, privateKey);
        assertTrue(RSAUtil.verify(data, publicKey, sign));
        assertFalse(RSAUtil.verify("hello".getBytes("UTF-8"), publicKey, sign));

        Signature sha256 = Signature.getInstance("SHA256withRSA");
        sha256.initVerify((PublicKey) keys.get("RSAPublicKey"));
        sha256.update(data);
        assertTrue(sha256.verify(Base64.decode(sign)));
    }
}
