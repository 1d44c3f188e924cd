package com.fentenix.mpay.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.SecureRandom;

@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {

	/** An app key pair as the pay server hands it out: {private exponent, modulus}, decimal */
	static String[] keyPair(long seed) {
		SecureRandom r = new SecureRandom(BigInteger.valueOf(seed).toByteArray());
		BigInteger e = PayRequest.PUBLIC_EXPONENT;
		while (true) {
			BigInteger p = BigInteger.probablePrime(256, r);
			BigInteger q = BigInteger.probablePrime(256, r);
			BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
			if (phi.gcd(e).equals(BigInteger.ONE)) {
				return new String[] { e.modInverse(phi).toString(), p.multiply(q).toString() };
			}
		}
	}

	static String appKey(String[] pair) {
		return Base64.encodeToString((pair[0] + "+" + pair[1]).getBytes(), Base64.NO_WRAP);
	}

	@Test
	public void signedParamsCarryTheAppsSignature() {
		String[] pair = keyPair(1);
		PayRequest req = new PayRequest();
		req.addParam("appid", "300001").addParam("waresid", "1").addParam("price", 100);
		String url = req.genSignedUrlParamString(appKey(pair));
		String content = "appid=300001&waresid=1&price=100";
		assertEquals(content + "&signvalue=" + DesProxy.sign(content, pair[0], pair[1]), url);
	}

	@Test
	public void resultSignIsCheckedAgainstTheAppKey() {
		String[] pair = keyPair(2);
		String sign = DesProxy.sign("order-1&1001", pair[0], pair[1]);
		assertTrue(PayRequest.isLegalSign(sign, appKey(pair)));

		String[] other = keyPair(3);
		assertFalse(PayRequest.isLegalSign(sign, appKey(other)));
		String tampered = new BigInteger(sign, 16).add(BigInteger.ONE).toString(16);
		assertFalse(PayRequest.isLegalSign(tampered, appKey(pair)));
		assertFalse(PayRequest.isLegalSign("", appKey(pair)));
		assertFalse(PayRequest.isLegalSign(sign, "not a key"));
	}
}
