package com.unionpay.uppay.util;

import android.content.Context;

import com.unionpay.uppay.model.AppState;

/** Holds the state of the payment that PayActivity is running. */
public final class AppStateStore {
	private static AppState current;

	public static AppState get(Context context) {
		return current;
	}

	public static void set(AppState state) {
		current = state;
	}
}
