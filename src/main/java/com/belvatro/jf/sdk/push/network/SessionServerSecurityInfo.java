package com.belvatro.jf.sdk.push.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvatro.jf.sdk.push.util.PushLog;
import com.belvatro.jf.sdk.push.util.SecurityHelper;

import java.security.SecureRandom;

/**
 * Keys of the session-server handshake: the server's RSA key (kept in preferences), the temporary AES key the
 * client sends under it, and the server key that encrypts every later frame body.
 */
public class SessionServerSecurityInfo {

	private static final String TAG = SessionServerSecurityInfo.class.getSimpleName();
	private static final String PREFS = "gl_push_security";
	private static final String AES = "AES";
	private static final String TRANSFORM = "AES/CBC/PKCS5Padding";
	private static final String IV = "0000000000000000";
	private static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static String tempAes;
	private static String serverKey;

	public static String getServerKey() {
		return serverKey;
	}

	public static String getRsaKey(Context ctx) {
		return prefs(ctx).getString("rsaKey", "");
	}

	public static String getRsaVer(Context ctx) {
		return prefs(ctx).getString("rsaVer", "");
	}

	public static void saveRsaKey(Context ctx, String key, String ver) {
		prefs(ctx).edit().putString("rsaKey", key).putString("rsaVer", ver).commit();
	}

	/** Makes a new 16-character AES key for this handshake and forgets the old server key. */
	public static String initTempAes(Context ctx) {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(16);
		for (int i = 0; i < 16; i++) {
			sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		tempAes = sb.toString();
		serverKey = null;
		return tempAes;
	}

	/** The handshake answer holds the server key AES-encrypted under the temporary key. */
	public static void decryptAndSaveServerKey(Context ctx, byte[] encrypted) {
		try {
			serverKey = new String(SecurityHelper.decrypt(AES, TRANSFORM, tempAes.getBytes("utf-8"),
					IV.getBytes("utf-8"), encrypted), "utf-8");
		} catch (Exception e) {
			PushLog.exception(TAG, e);
			serverKey = null;
		}
	}

	/** Decrypts a frame body with the server key; null on failure. */
	public static byte[] decode(byte[] body) {
		try {
			return SecurityHelper.decrypt(AES, TRANSFORM, serverKey.getBytes("utf-8"), IV.getBytes("utf-8"), body);
		} catch (Exception e) {
			PushLog.exception(TAG, e);
			return null;
		}
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
