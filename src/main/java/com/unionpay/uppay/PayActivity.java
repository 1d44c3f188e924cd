package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.unionpay.uppay.g.PopupDialog;
import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.view.LoadingView;

/** Host of the plug-in's pages; hands back extra "pay_result" = success, fail or cancel. */
public final class PayActivity extends Activity {
	private Runnable backAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Dimens.init(getResources().getDisplayMetrics());
		Intent intent = getIntent();
		AppStateStore.set(new AppState(this, intent.getStringExtra("tn"), intent.getStringExtra("mode")));
		setContentView(new LoadingView(this));
	}

	/** What the Back key does on the page now shown. */
	public void setBackAction(Runnable action) {
		backAction = action;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backAction != null) {
				backAction.run();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PopupDialog.canShow = true;
		PopupDialog.showPendingDialog();
	}

	@Override
	protected void onPause() {
		PopupDialog.canShow = false;
		super.onPause();
	}

	public void finishWithResult(String payResult) {
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		finish();
	}
}
