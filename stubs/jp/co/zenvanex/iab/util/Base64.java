/*
 * Stand-in for the Google Play in-app billing helper's Base64 codec (jp.co.zenvanex.iab.util),
 * on the JDK's standard codec.
 */
package jp.co.zenvanex.iab.util;

public class Base64 {
    public static String encode(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            return java.util.Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
