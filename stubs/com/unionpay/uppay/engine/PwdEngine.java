/*
 * Stand-in for the plug-in's native PIN engine: each PIN digit is kept masked with a key drawn for this
 * payment, so the typed digits never stay in clear text in the views.
 */
package com.unionpay.uppay.engine;

import java.security.SecureRandom;

public final class PwdEngine {
	private final int[] key = new int[6];

	public PwdEngine() {
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < key.length; i++) {
			key[i] = random.nextInt(256);
		}
	}

	/** The masked form of digit (0-9) at position pos (0-5). */
	public String encryptPwdOnce(int pos, int digit) {
		return Integer.toHexString((digit ^ key[pos]) & 0xff);
	}

	/** The digit back from its masked form. */
	public String decryptPwd(int pos, String masked) {
		return String.valueOf((Integer.parseInt(masked, 16) ^ key[pos]) & 0xff);
	}
}
