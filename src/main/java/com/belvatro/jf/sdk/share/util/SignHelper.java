/*
 * Computes message digests with java.security.MessageDigest and returns them as lowercase hex
 * strings. Strings are encoded, UTF-8 by default, and passed to sign, which digests the bytes with
 * the named algorithm; toHexString then formats the result. md5 and sha are shortcuts for the two
 * named algorithms.
 */
package com.belvatro.jf.sdk.share.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 签名帮助类。可采用MD5或者SHA的摘要方式。<br/>
 */
public final class SignHelper {

    public static final String ALGORITHM__MD5 = "MD5";
    public static final String ALGORITHM__SHA = "SHA";

    private static final String DEFAULT_CHARSET = "UTF-8";

    public static String md5(String string) {
        return signString(ALGORITHM__MD5, string);
    }

    public static String sha(String string) {
        return signString(ALGORITHM__SHA, string);
    }

    /**
     * Returns null when res is null or the algorithm name is not available, because the exception
     * is only printed.
     */
    public static byte[] sign(String algorithm, byte[] res) {
        byte[] resBys = null;
        if (res != null) {
            try {
                MessageDigest alga = MessageDigest.getInstance(algorithm);
                alga.update(res);
                resBys = alga.digest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resBys;
    }

    public static String signString(String algorithm, String string) {
        return signString(algorithm, string, DEFAULT_CHARSET);
    }

    /**
     * Returns null for a null string or an unknown charset name; otherwise the bytes in that
     * charset are digested.
     */
    public static String signString(String algorithm, String string,
            String charsetName) {
        if (string != null) {
            try {
                return signString(algorithm, string.getBytes(charsetName));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String signString(String algorithm, byte[] data) {
        byte[] resBys = sign(algorithm, data);
        return toHexString(resBys);
    }

    public static final String toHexString(byte[] res) {
        // 将二进制转化为16进制
        int len = res.length;
        StringBuilder builder = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255, and a single digit is
            // zero-padded; for example byte -1 gives ff and byte 10 gives 0a.
            String s = Integer.toHexString(res[i] & 0xff);
            if (s.length() < 2) {
                builder.append(0);
            }
            builder.append(s);
        }
        return builder.toString();
    }

}
