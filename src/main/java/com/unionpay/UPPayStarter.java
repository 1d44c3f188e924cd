package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/** Starts the UPPay plug-in for a trade number; the result comes back to onActivityResult (request 10, extra "pay_result"). */
public final class UPPayStarter {
	public static final int REQUEST_CODE = 10;

	public static void startPay(Activity activity, Class payActivity, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
