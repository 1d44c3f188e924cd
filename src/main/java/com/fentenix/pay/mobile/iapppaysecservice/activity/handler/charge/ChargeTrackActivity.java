package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeResultQuery;

/**
 * 高阳卡充值的跟踪: 显示受理的充值单并查询到账, 到账时记入余额 (RESULT_OK), 否则 RESULT_CANCELED
 */
public class ChargeTrackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ByPayData data = (ByPayData) getIntent().getSerializableExtra(PayConst.EXTRA_TRANSDATA);
		final int finalPrice = Integer.parseInt(getIntent().getStringExtra(PayConst.EXTRA_FINAL_PRICE));
		TextView tv = new TextView(this);
		tv.setText("充值处理中: " + data.appTransID);
		setContentView(tv);
		final PayActivity act = AppState.getInstance().getActivity();
		setResult(RESULT_CANCELED);
		new ChargeResultQuery(act).query(18, data.appTransID, null, new ICallBack() {
			@Override
			public void onCallBack() {
				act.mBalance += finalPrice;
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
