package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 收银台主界面的按钮与链接底图
 */
public final class DrawableFactory {

	/** 链接（帮助、客服）：按下时浅灰 */
	public static Drawable getLinkBackground() {
		return ButtonDrawables.buildStateList(new ColorDrawable(Color.TRANSPARENT),
				new ColorDrawable(Color.parseColor("#dddddd")));
	}

	/** “去充值”图标 */
	public static Drawable getChargeIcon() {
		return ButtonDrawables.payChargeButton();
	}

	public static Drawable getArrowDownBackground(Context context) {
		return ButtonDrawables.sprButton(context);
	}

	/** 主支付按钮 */
	public static Drawable getPayButtonBackground(Context context) {
		return ButtonDrawables.amberButton(context);
	}

	/** 一键支付一栏 */
	public static Drawable getFastPayBackground(Context context) {
		return ButtonDrawables.whiteOrangeButton(context);
	}

	/** “更多支付” */
	public static Drawable getMorePayBackground(Context context) {
		return ButtonDrawables.grayButton(context);
	}
}
