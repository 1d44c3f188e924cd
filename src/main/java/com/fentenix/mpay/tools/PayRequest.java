package com.fentenix.mpay.tools;

import android.util.Base64;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付请求参数的组装与签名, 以及支付结果签名的校验.
 * <p>
 * appKey 为 Base64("私钥+模数") (十进制), 即服务端为该应用下发的 AppRespKey 与 AppModKey.
 * 签名同 PayActivity.finished: DesProxy.sign(内容, 私钥, 模数), 即 MD5 摘要的 RSA 私钥运算;
 * 校验时以公钥指数 65537 还原, 还原值须是一个 MD5 摘要 (不超过 128 位).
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
		String[] keys = parseKey(appKey);
		String sign = keys == null ? "" : DesProxy.sign(content, keys[0], keys[1]);
		return content + "&signvalue=" + sign;
	}

	/**
	 * 校验支付结果签名: 以 appKey 的模数和公钥指数还原出一个 MD5 摘要即为合法
	 */
	public static boolean isLegalSign(String sign, String appKey) {
		String[] keys = parseKey(appKey);
		if (keys == null || sign == null || sign.length() == 0) {
			return false;
		}
		try {
			BigInteger n = new BigInteger(keys[1]);
			BigInteger s = new BigInteger(sign, 16);
			if (s.signum() <= 0 || s.compareTo(n) >= 0) {
				return false;
			}
			BigInteger m = s.modPow(PUBLIC_EXPONENT, n);
			return m.signum() > 0 && m.bitLength() <= 128;
		} catch (Exception e) {
			return false;
		}
	}

	/** appKey -> {私钥, 模数} */
	static String[] parseKey(String appKey) {
		if (appKey == null) {
			return null;
		}
		try {
			String s = new String(Base64.decode(appKey, Base64.NO_WRAP), "UTF-8");
			int i = s.indexOf('+');
			if (i <= 0 || i == s.length() - 1) {
				return null;
			}
			return new String[] { s.substring(0, i).trim(), s.substring(i + 1).trim() };
		} catch (Exception e) {
			return null;
		}
	}
}
