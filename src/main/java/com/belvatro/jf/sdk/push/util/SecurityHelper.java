package com.belvatro.jf.sdk.push.util;

import android.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityHelper {

	private static final String TAG = SecurityHelper.class.getSimpleName();

	/**
	 * RSA-encrypts {@code plain} with a Base64 X.509 public key.
	 *
	 * @return the Base64 cipher text, "" on failure
	 */
	public static String encryptRsaBase64(String rsaPubKey, String plain) {
		try {
			byte[] keyBytes = Base64.decode(rsaPubKey, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("utf-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			PushLog.exception(TAG, e);
			return "";
		}
	}

	public static byte[] encrypt(String alg, String transform, byte[] key, byte[] iv, byte[] data) throws IOException {
		return crypt(Cipher.ENCRYPT_MODE, alg, transform, key, iv, data);
	}

	public static byte[] decrypt(String alg, String transform, byte[] key, byte[] iv, byte[] data) throws IOException {
		return crypt(Cipher.DECRYPT_MODE, alg, transform, key, iv, data);
	}

	private static byte[] crypt(int mode, String alg, String transform, byte[] key, byte[] iv, byte[] data) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance(transform);
			cipher.init(mode, new SecretKeySpec(key, alg), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IOException(transform + " failed", e);
		}
	}
}
