package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 主面板底（蓝框）与折扣标底（橙色）
 */
public final class ShapeFactory {

	public static Drawable getMainBackground(Context context) {
		return BoxDrawables.blueFrame(context);
	}

	public static Drawable getDiscountBackground(Context context) {
		return BoxDrawables.orangeBox(context);
	}
}
