package com.selrovan.usersdk;

import android.content.Context;

public class SdkInit {

	static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		Res.setPkgName(ctx.getPackageName());
	}
}
