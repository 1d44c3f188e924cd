package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名与加解密（3DES / MD5 / RSA）。
 * 同一实现也是 mpay.secmgr.DesProxy（a(String) = digest，a/b(String,int) = seqSign/seqUnsign）
 * 和 fastpay.util.DesProxy（a(String) = digest）。
 */
public final class DesProxy {

	/** 内置密钥（24 字节，3DES） */
	public static final String KEY = "abcdefghijklmnopqrstuvwx";

	/** 报文摘要：MD5，小写十六进制 */
	public static String digest(String s) {
		if (s == null) {
			return "";
		}
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			return "";
		}
	}

	/** 请求签名（与响应校验用的 digest 相同） */
	public static String sign(String s) {
		return digest(s);
	}

	/** 结果签名：digest 的 RSA 私钥运算，密钥为十进制串 */
	public static String sign(String s, String privKey, String modKey) {
		try {
			BigInteger m = new BigInteger(digest(s), 16);
			return m.modPow(new BigInteger(privKey.trim()), new BigInteger(modKey.trim())).toString(16);
		} catch (Exception e) {
			return "";
		}
	}

	public static String encode(String s) {
		return s == null ? "" : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** 3DES/ECB 加密，结果 Base64 */
	public static String encrypt(String s, String key) {
		return crypt(Cipher.ENCRYPT_MODE, s, key, null);
	}

	public static String encryptWithKey(String s, String key) {
		return encrypt(s, key);
	}

	public static String a(String s, String key) {
		return encrypt(s, key);
	}

	public static String decrypt(String s, String key) {
		return crypt(Cipher.DECRYPT_MODE, s, key, null);
	}

	/** 3DES/CBC 加密（key1 为密钥，key2 为向量） */
	public static String encrypt(String s, String key1, String key2) {
		return crypt(Cipher.ENCRYPT_MODE, s, key1, key2);
	}

	public static String decryptSign(String s, String key, String iv) {
		return crypt(Cipher.DECRYPT_MODE, s, key, iv);
	}

	/** 按序号签名：以序号轮转的内置密钥加密 */
	public static String seqSign(String s, int seq) {
		return encrypt(s, seqKey(seq));
	}

	public static String seqUnsign(String s, int seq) {
		return decrypt(s, seqKey(seq));
	}

	/** 按密钥索引取出签名（同 seqUnsign） */
	public static String extractSign(String s, int keyIndex) {
		return seqUnsign(s, keyIndex);
	}

	private static String seqKey(int seq) {
		int i = Math.floorMod(seq, KEY.length());
		return KEY.substring(i) + KEY.substring(0, i);
	}

	private static byte[] bytes24(String key, int len) {
		byte[] k = (key == null || key.length() == 0 ? KEY : key).getBytes(StandardCharsets.UTF_8);
		byte[] out = new byte[len];
		for (int i = 0; i < len; i++) {
			out[i] = k[i % k.length];
		}
		return out;
	}

	private static String crypt(int mode, String s, String key, String iv) {
		if (s == null) {
			return null;
		}
		try {
			SecretKeySpec spec = new SecretKeySpec(bytes24(key, 24), "DESede");
			Cipher c;
			if (iv == null) {
				c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
				c.init(mode, spec);
			} else {
				c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
				c.init(mode, spec, new IvParameterSpec(bytes24(iv, 8)));
			}
			if (mode == Cipher.ENCRYPT_MODE) {
				return Base64.getEncoder().encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)));
			}
			return new String(c.doFinal(Base64.getDecoder().decode(s.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
