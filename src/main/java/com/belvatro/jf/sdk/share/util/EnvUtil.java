/*
 * Static holder for a Context; the getter returns null until the setter has been called.
 */
package com.belvatro.jf.sdk.share.util;

import android.content.Context;

public class EnvUtil {

	private static Context mContext;

	public static Context getApplicationContext() {
		return mContext;
	}

	public static void setApplicationContext(Context context) {
		mContext = context;
	}
}
