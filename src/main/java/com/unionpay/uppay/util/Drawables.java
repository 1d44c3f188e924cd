package com.unionpay.uppay.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** Backgrounds drawn in code; images asked for by number are stand-in shapes: help icon (1022), card help picture (1023), logo (1035). */
public final class Drawables {
	public static final int primaryButton = 1;
	public static final int secondaryButton = 2;
	public static final int smallButtonBg = 3;
	public static final int inputButtonBackground = 4;
	public static final int leftButtonBackground = 5;
	public static final int rightButtonBackground = 6;
	public static final int toggleButton = 7;
	public static final int radioButton = 8;

	private static final int[][] COLORS = {
			{0xff1e7ed2, 0xff155ea0}, {0xffe6e6e6, 0xffc8c8c8}, {0xff3b9b3b, 0xff2b7a2b},
			{0x00000000, 0x20000000}, {0xffe6e6e6, 0xffc8c8c8}, {0xff1e7ed2, 0xff155ea0},
			{0xffd0d0d0, 0xffa0a0a0}, {0xffffffff, 0xff1e7ed2}};
	private static final int[][] IMAGES = {{1022, 0xff1e7ed2, 24, 24}, {1023, 0xfffff3c4, 440, 184}, {1035, 0xffd32f2f, 319, 140}};

	private static GradientDrawable rect(int color) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(6);
		return d;
	}

	public static StateListDrawable getStateDrawable(Context context, int id) {
		int[] c = id >= 1 && id <= COLORS.length ? COLORS[id - 1] : new int[] {0, 0};
		StateListDrawable list = new StateListDrawable();
		int state = id == radioButton ? android.R.attr.state_checked : android.R.attr.state_pressed;
		GradientDrawable on = rect(c[1]), off = rect(c[0]);
		if (id == radioButton) {
			for (GradientDrawable d : new GradientDrawable[] {on, off}) {
				d.setSize(Sizes.dp(context, 20), Sizes.dp(context, 20));
				d.setStroke(Sizes.dp(context, 2), 0xff1e7ed2);
			}
		}
		list.addState(new int[] {state}, on);
		list.addState(new int[0], off);
		return list;
	}

	public static Drawable getDrawable(Context context, int id) {
		if (id >= 1 && id <= COLORS.length) {
			return getStateDrawable(context, id);
		}
		for (int[] image : IMAGES) {
			if (image[0] == id) {
				GradientDrawable d = rect(image[1]);
				d.setSize(Sizes.dp(context, image[2]), Sizes.dp(context, image[3]));
				return d;
			}
		}
		return new ColorDrawable(Color.TRANSPARENT);
	}
}
