package com.unionpay.uppay.util;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CommonUtil {

	/** Outline of a selected card row. */
	public static Paint getRoundRectPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(0xc0, 0xc0, 0xc0));
		paint.setStrokeWidth(2);
		return paint;
	}

	/** Amount in fen to yuan with two decimals: "1234" gives "12.34". */
	public static String formatAmount(String fen) {
		if (fen == null || !fen.matches("\\d+")) {
			return fen;
		}
		long v = Long.parseLong(fen);
		return String.format(Locale.US, "%d.%02d", v / 100, v % 100);
	}

	/** "yyyyMMddHHmmss" to "yyyy-MM-dd HH:mm:ss"; other text stays as it is. */
	public static String formatTime(String time) {
		if (time == null) {
			return "";
		}
		try {
			return formatTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time).getTime());
		} catch (ParseException e) {
			return time;
		}
	}

	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}
