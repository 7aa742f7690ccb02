/*
 * Encrypts and decrypts strings with AES under the shared secretKey and carries the ciphertext as
 * lowercase hex. Both directions build the key from secretKey's UTF-8 bytes, so secretKey must be
 * set first, and its byte length must be a valid AES key size. Decrypt turns every bad input into
 * null instead of throwing, while Encrypt passes exceptions to its caller.
 */
package com.example.fanhui.study.utils.aes;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密，密文为小写十六进制
 */
public class AESHelper {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 会员的 AES 密钥（登录时保存的 aesPublicKey，16 个字符）
     */
    public static String secretKey;

    private static SecretKeySpec key() {
        return new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /**
     * 加密
     *
     * @param content 明文
     * @return 小写十六进制密文
     */
    public static String Encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key());
        byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two hex digits, high nibble first. The & 0xf drops the sign
            // extension of >> 4, so byte -1 becomes ff.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * 解密
     *
     * @param content 十六进制密文
     * @return 明文；不是本格式的密文（如服务器的纯文本提示）时返回 null
     */
    public static String Decrypt(String content) {
        if (content == null || secretKey == null) {
            return null;
        }
        String hex = content.trim();
        // Padded ciphertext is always whole 16-byte blocks, which is a multiple of 32 hex digits,
        // so a plain-text server message fails here and returns null.
        if (hex.length() == 0 || hex.length() % 32 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            // Example: the digits a and f give 10 << 4 | 15 = 175, which is stored as the byte
            // -81.
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
