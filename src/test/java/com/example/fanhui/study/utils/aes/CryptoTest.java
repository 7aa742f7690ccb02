/*
 * Checks AESHelper with a fixed key and RSAHelper with a generated key pair. AES text must come
 * back unchanged through lowercase hex, and input that is not valid ciphertext must decrypt to
 * null. The RSA token is decrypted with the JDK's own PKCS#1 cipher.
 */
package com.example.fanhui.study.utils.aes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void aesEncryptThenDecryptGivesTheTextBackAndPlainTextGivesNull() throws Exception {
        // secretKey is a static field that is assigned directly, so the value stays in place for
        // any code that runs later in the same JVM.
        AESHelper.secretKey = "0123456789abcdef";
        String json = "{\"ReqCode\":\"isStore\",\"Param\":\"剧本\"}";
        String hex = AESHelper.Encrypt(json);
        assertEquals(hex.toLowerCase(), hex);
        assertEquals(json, AESHelper.Decrypt(hex));
        assertNull(AESHelper.Decrypt("密码错误"));
        // "abcd" is valid hex but only two bytes long, shorter than one 16-byte AES block, and it
        // still decrypts to null.
        assertNull(AESHelper.Decrypt("abcd"));
    }

    @Test
    public void rsaTokenDecryptsWithTheMatchingPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key with PKCS#1 padding allows at most 128 - 11 = 117 bytes of plaintext, so
        // the short token fits.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // getEncoded() gives the X.509 form of the public key, which is passed to RSAHelper as
        // Base64.
        RSAHelper.setPublicKey(Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        String token = "SG" + System.currentTimeMillis() / 1000;
        String encrypted = RSAHelper.getRsaEncrypt(token);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // Decrypting with the matching private key under RSA/ECB/PKCS1Padding shows that RSAHelper
        // used this key and that padding and returned Base64.
        assertEquals(token, new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), "UTF-8"));
    }
}
