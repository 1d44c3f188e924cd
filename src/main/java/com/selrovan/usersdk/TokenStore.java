package com.selrovan.usersdk;

/** 上次登录的票据, 下次打开登录框时用它直接登录 */
public class TokenStore {

	public static String getToken() {
		return SdkStore.prefs().getString("yyh_token", null);
	}

	static void setToken(String token) {
		SdkStore.prefs().edit().putString("yyh_token", token).commit();
	}
}
