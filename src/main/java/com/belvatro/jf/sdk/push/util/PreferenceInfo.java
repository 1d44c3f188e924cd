package com.belvatro.jf.sdk.push.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvatro.jf.sdk.push.model.ClickMsgModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Push settings and the display/click logs, kept in SharedPreferences. */
public class PreferenceInfo {

	/** message id → time it was received (display log) */
	public static final String MSG_R_SETTING = "gl_push_msg_received";
	/** message id → time it was clicked (click log) */
	public static final String MSG_C_SETTING = "gl_push_msg_clicked";

	private static final String SETTINGS = "gl_push_settings";

	public static void setMsgsValue(String set, String msgId, Context ctx, String time) {
		ctx.getSharedPreferences(set, Context.MODE_PRIVATE).edit().putString(msgId, time).commit();
	}

	public static List<ClickMsgModel> getAllMsgs(String set, Context ctx) {
		List<ClickMsgModel> list = new ArrayList<ClickMsgModel>();
		for (Map.Entry<String, ?> entry : ctx.getSharedPreferences(set, Context.MODE_PRIVATE).getAll().entrySet()) {
			list.add(new ClickMsgModel(entry.getKey(), String.valueOf(entry.getValue())));
		}
		return list;
	}

	public static void clearMsgs(String set, Context ctx) {
		ctx.getSharedPreferences(set, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static int getAppIdValue(Context ctx) {
		return settings(ctx).getInt("appId", 0);
	}

	public static void setAppIdValue(Context ctx, int appId) {
		settings(ctx).edit().putInt("appId", appId).commit();
	}

	public static String getAppKeyValue(Context ctx) {
		return settings(ctx).getString("appKey", "");
	}

	public static void setAppKeyValue(Context ctx, String appKey) {
		settings(ctx).edit().putString("appKey", appKey).commit();
	}

	public static int getAreaIdValue(Context ctx) {
		return settings(ctx).getInt("areaId", 0);
	}

	public static void setAreaIdValue(Context ctx, int areaId) {
		settings(ctx).edit().putInt("areaId", areaId).commit();
	}

	public static String getUserIdValue(Context ctx) {
		return settings(ctx).getString("userId", "");
	}

	public static void setUserIdValue(Context ctx, String userId) {
		settings(ctx).edit().putString("userId", userId).commit();
	}

	public static String getRoleNameValue(Context ctx) {
		return settings(ctx).getString("roleName", "");
	}

	public static void setRoleNameValue(Context ctx, String roleName) {
		settings(ctx).edit().putString("roleName", roleName).commit();
	}

	public static String getExtInfoValue(Context ctx) {
		return settings(ctx).getString("extInfo", "");
	}

	public static void setServersValue(Context ctx, String servers) {
		settings(ctx).edit().putString("servers", servers).commit();
	}

	private static SharedPreferences settings(Context ctx) {
		return ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
	}
}
