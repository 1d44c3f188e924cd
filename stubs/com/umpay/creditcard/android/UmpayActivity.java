/*
 * Stand-in for the Umpay (联动优势) credit-card pay screen (outside SDK, not available).
 * It closes at once with resultCode "1001": the user cancelled, nothing was paid ("0000" would be paid).
 */
package com.umpay.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmpayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("resultCode", "1001");
		data.putExtra("tradNo", getIntent().getStringExtra("tradNo"));
		setResult(RESULT_CANCELED, data);
		finish();
	}
}
