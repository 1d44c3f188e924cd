/*
 * Decrypts Base64 text and encrypts plain text with Triple DES, using a key fixed in the class and
 * the provider's default mode and padding for "DESede". encryptMode returns raw cipher bytes
 * rather than Base64, so callers must Base64-encode them before passing them to decryptMode.
 */
package com.belvatro.jf.sdk.share.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DESedeUtil {
    /*
     * 加密算法
     */
    private static final String Algorithm = "DESede";

    /*
     * 加密密钥 密钥长度为24字节（24个字母或数字）
     */
    private static final String key = "REPLACE_WITH_24_BYTE_KEY";

    /**
     * 
     * @Description : 解密
     * @param text
     * @return
     */
    public static String decryptMode(String text) {
        // Any failure, including malformed Base64 or a bad key, leaves the result as "" rather
        // than null.
        String str = "";
        try {
            // 密钥参数
            byte[] keyBytes = key.getBytes();
            // 64进制的密文
            byte[] desStr = Base64.decode(text, Base64.DEFAULT);
            // 密钥
            SecretKeySpec deskey = new SecretKeySpec(keyBytes, Algorithm);
            // 实例化Cipher对象，它用于完成实际的加密操作
            Cipher cipher = Cipher.getInstance(Algorithm);
            // 初始化Cipher对象，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            // 返回明文
            str = new String(cipher.doFinal(desStr));
        } catch (Exception e) {
            ShareLog.exception("@decryptMode", e);
        }
        // Only the length of the plaintext is logged, never its content.
        ShareLog.info("decryptMode", "decrypt str length: " + str.length());
        return str;
    }

    /**
     * 
     * @Description : 对内容加密
     * @param text
     * @return
     */
    public static byte[] encryptMode(String text) {
        try {
            // 加密要求一个密钥
            byte[] keyBytes = key.getBytes();
            // 要加密的内容
            byte[] desStr = text.getBytes();
            // 密钥
            SecretKeySpec deskey = new SecretKeySpec(keyBytes, Algorithm);
            // 实例化Cipher对象，它用于完成实际的加密操作
            Cipher cipher = Cipher.getInstance(Algorithm);
            // 初始化Cipher对象，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            // Text bytes use the platform default charset, which on Android is UTF-8; null is
            // returned on any failure.
            return cipher.doFinal(desStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
