package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * dp 转像素（dipToPx、dpToPx、toPx 同 dip2px）
 */
public final class DensityUtil {

	public static int dip2px(float dp, Context ctx) {
		float density = ctx.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int dipToPx(float dp, Context ctx) {
		return dip2px(dp, ctx);
	}

	public static int dpToPx(float dp, Context ctx) {
		return dip2px(dp, ctx);
	}

	public static int toPx(float dp, Context ctx) {
		return dip2px(dp, ctx);
	}

	/** 按钮文字大小（sp），小屏幕用小一号 */
	public static float getTextSize(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels < 480 ? 14 : 16;
	}
}
