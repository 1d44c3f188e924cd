package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金额与文字格式（formatAmount、formatPrice 同 format；
 * formatLabel、localize 同 highlight；getTodayKey 同 format()）
 */
public final class AmountFormatter {

	/** 分 → 元，去掉末尾的 0，再接单位 */
	public static String format(int fen, String unit) {
		String yuan = trimTrailingZeros(String.format(Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100)));
		if (fen < 0 && fen > -100) {
			yuan = "-" + yuan;
		}
		return yuan + (unit == null ? "" : unit);
	}

	public static String formatAmount(int fen, String unit) {
		return format(fen, unit);
	}

	public static String formatPrice(int fen, String unit) {
		return format(fen, unit);
	}

	/** 爱贝币数目 */
	public static String formatCoins(String coins) {
		return coins + "爱贝币";
	}

	/** 醒目显示（供 Html.fromHtml） */
	public static String highlight(String text) {
		return "<font color=\"#ff9933\">" + text + "</font>";
	}

	public static String formatLabel(String text) {
		return highlight(text);
	}

	public static String localize(String text) {
		return highlight(text);
	}

	/** 当前小时的键 yyyyMMddHH */
	public static String format() {
		return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
	}

	public static String getTodayKey() {
		return format();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** "1.50" → "1.5"，"2.00" → "2" */
	public static String trimTrailingZeros(String s) {
		if (s == null || s.indexOf('.') < 0) {
			return s;
		}
		s = s.replaceAll("0+$", "");
		return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
	}
}
