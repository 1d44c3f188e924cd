package com.belvatro.jf.sdk.share.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvatro.jf.sdk.share.model.StatisticsModel;

/** The statistics of the share in progress, kept until its result is reported. */
public class PreferenceInfo {

	private static final String PREFS = "gl_share_statistics";

	public static void setValue(StatisticsModel model, Context ctx) {
		ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("appId", model.getAppId())
				.putString("channelId", model.getChannelId()).putString("shareId", model.getShareId())
				.putString("message", model.getMessage()).putString("title", model.getTitle())
				.putString("ticket", model.getTicket()).commit();
	}

	/** The stored share, or null when none is stored. */
	public static StatisticsModel getValue(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!p.contains("shareId")) {
			return null;
		}
		return new StatisticsModel(p.getString("appId", ""), p.getString("channelId", ""), p.getString("shareId", ""),
				p.getString("message", ""), p.getString("title", ""), p.getString("ticket", ""));
	}
}
