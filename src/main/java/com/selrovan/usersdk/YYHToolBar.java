package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** 悬浮在游戏画面上的图标, 点击打开用户中心 */
public class YYHToolBar {

	private final Activity activity;
	/** 位置: 偶数在左, 奇数在右; place / 2 为上、中、下 */
	private final int place;
	private final int color;
	private final int orientation;
	private final boolean fullScreen;
	private final AccountCenterListener listener;
	TextView icon;

	public YYHToolBar(Activity activity, int place, int color, int orientation, boolean fullScreen,
			AccountCenterListener listener) {
		this.activity = activity;
		this.place = place;
		this.color = color;
		this.orientation = orientation;
		this.fullScreen = fullScreen;
		this.listener = listener;
	}

	public void show() {
		if (icon == null) {
			Res.setPkgName(activity.getPackageName());
			icon = new TextView(activity);
			icon.setCompoundDrawablesWithIntrinsicBounds(0, Res.g("drawable", "yyh_float_icon"), 0, 0);
			icon.setText("用户中心");
			icon.setBackgroundColor(color);
			icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openCenter();
				}
			});
			int[] rows = { Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM };
			int gravity = (place % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT) | rows[Math.min(place / 2, 2)];
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
			((ViewGroup) activity.getWindow().getDecorView()).addView(icon, params);
		}
		icon.setVisibility(View.VISIBLE);
	}

	public void hide() {
		if (icon != null) {
			icon.setVisibility(View.GONE);
		}
	}

	/** 打开用户中心的首页 */
	void openCenter() {
		YYHAccountCenter.mListener = listener;
		Intent intent = new Intent(activity, YYHAccountCenter.class);
		intent.putExtra("appid", AccountManager.getAppId(activity));
		intent.putExtra("appKey", AccountManager.getAppKey(activity));
		intent.putExtra("startPage", 0);
		intent.putExtra("orientation", orientation);
		intent.putExtra("fullscreen", fullScreen);
		activity.startActivity(intent);
	}
}
