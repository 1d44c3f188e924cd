package com.fentenix.mpay.tools;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付请求参数的组装与签名, 以及支付结果签名的校验.
 * <p>
 * appKey 为 Base64("私钥+模数")，即服务端下发的 AppRespKey 与 AppModKey (十进制).
 * 结果签名为 RSA: sign = m^d mod n (十六进制), 其中 m 为 "exorderno&retcode" 的 UTF-8 字节;
 * 校验时以公钥指数 65537 还原 m.
 */
public class PayRequest {

	public static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537L);

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public PayRequest addParam(String key, Object value) {
		params.put(key, value == null ? "" : String.valueOf(value));
		return this;
	}

	/**
	 * 生成带签名的参数串: k1=v1&k2=v2...&signvalue=签名
	 */
	public String genSignedUrlParamString(String appKey) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> e = it.next();
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		String content = sb.toString();
		String sign = sign(md5(content), appKey);
		return content + "&signvalue=" + sign;
	}

	/**
	 * 校验支付结果签名: 能以 appKey 的公钥还原出 "订单号&结果码" 即为合法
	 */
	public static boolean isLegalSign(String sign, String appKey) {
		String plain = unsign(sign, appKey);
		return plain != null && plain.matches("[^&]+&\\d+");
	}

	/** 以 appKey 中的私钥签名 */
	static String sign(String content, String appKey) {
		BigInteger[] keys = parseKey(appKey);
		if (keys == null) {
			return "";
		}
		try {
			BigInteger m = new BigInteger(1, content.getBytes("UTF-8"));
			return m.modPow(keys[0], keys[1]).toString(16);
		} catch (Exception e) {
			return "";
		}
	}

	/** 以 appKey 的模数和公钥指数还原签名内容 */
	static String unsign(String sign, String appKey) {
		BigInteger[] keys = parseKey(appKey);
		if (keys == null || sign == null || sign.length() == 0) {
			return null;
		}
		try {
			BigInteger s = new BigInteger(sign, 16);
			if (s.signum() <= 0 || s.compareTo(keys[1]) >= 0) {
				return null;
			}
			byte[] b = s.modPow(PUBLIC_EXPONENT, keys[1]).toByteArray();
			int off = b.length > 1 && b[0] == 0 ? 1 : 0;
			return new String(b, off, b.length - off, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** appKey -> {私钥, 模数} */
	static BigInteger[] parseKey(String appKey) {
		if (appKey == null) {
			return null;
		}
		try {
			String s = new String(Base64.decode(appKey, Base64.NO_WRAP), "UTF-8");
			int i = s.indexOf('+');
			if (i <= 0) {
				return null;
			}
			return new BigInteger[] { new BigInteger(s.substring(0, i).trim()),
					new BigInteger(s.substring(i + 1).trim()) };
		} catch (Exception e) {
			return null;
		}
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
