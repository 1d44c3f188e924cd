package com.nornetia.gameplus.util;

import android.util.Base64;

import com.nornetia.gameplus.log.LogDebugger;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** 用服务器公钥（Base64 的 X.509）做 RSA/ECB/PKCS1Padding 加密，结果为 Base64；失败时返回空串。 */
public class RSAUtil {

	public static String rsaEncrypt(String plain, String publicKeyB64) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyB64, Base64.NO_WRAP)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			LogDebugger.exception("rsaEncrypt: " + e);
			return "";
		}
	}
}
