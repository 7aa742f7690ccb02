/*
 * Holds one RSA public key and encrypts strings with it. setPublicKey must run first: it decodes a
 * Base64 X.509 key into the static field that getRsaEncrypt reads. The result comes back as Base64
 * on a single line.
 */
package com.example.fanhui.study.utils.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding 公钥加密，结果为不换行的 Base64
 */
public class RSAHelper {

    private static PublicKey publicKey;

    /**
     * 设置公钥
     *
     * @param key Base64 编码的 X.509 公钥（登录时保存的 rsaPublicKey）
     */
    public static void setPublicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    /**
     * 用当前公钥加密
     */
    public static String getRsaEncrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding limits one call to the key size in bytes minus 11. For a 1024-bit key
        // that is 117 bytes of UTF-8, and longer input makes doFinal throw.
        byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
