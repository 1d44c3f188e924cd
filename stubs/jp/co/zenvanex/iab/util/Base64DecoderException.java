/*
 * Stand-in for the Google Play in-app billing helper's Base64 error (jp.co.zenvanex.iab.util).
 */
package jp.co.zenvanex.iab.util;

public class Base64DecoderException extends Exception {
    public Base64DecoderException(String message) {
        super(message);
    }
}
