package com.selrovan.usersdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	static ProgressDialog loading;

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLoading(String message, Context context) {
		hideLoading();
		loading = ProgressDialog.show(context, null, message, true, false);
	}

	static void hideLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		loading = null;
	}
}
