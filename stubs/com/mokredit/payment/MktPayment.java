/*
 * Stand-in for the mo9 (MoKredit) pay screen (outside SDK, not available).
 * It closes at once with RESULT_CANCELED (0 = the user cancelled; 10 would be paid).
 */
package com.mokredit.payment;

import android.app.Activity;
import android.os.Bundle;

public class MktPayment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
