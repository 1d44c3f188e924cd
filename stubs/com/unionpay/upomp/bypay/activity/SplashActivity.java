/*
 * Stand-in for the UnionPay UPOMP plug-in's entry screen (outside SDK, not available).
 * It takes the order xml and closes at once: the user did not pay, so UPOMP.getPayResult()
 * then answers respCode 0001 (cancelled).
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.UPOMP;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UPOMP.result = "<upomp><respCode>0001</respCode><respDesc>cancel</respDesc></upomp>";
		setResult(RESULT_CANCELED);
		finish();
	}
}
