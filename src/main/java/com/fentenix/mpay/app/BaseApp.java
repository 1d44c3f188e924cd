package com.fentenix.mpay.app;

import android.content.Context;

/**
 * mpay 的应用上下文，由 SDK 初始化时设置 context
 */
public final class BaseApp {

	private static final BaseApp thiz = new BaseApp();

	public Context context;

	public static BaseApp getInstance() {
		return thiz;
	}
}
