/*
 * Touch listener for the second tab of an AAUserAccountHandler's account screen, the mirror of the
 * first tab's listener. On finger-down it selects this tab and shows the switch-account view. It
 * hides whichever of the modify-password or set-account views is in use and reports event 2201
 * labelled 4 or 2 to match.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;

class AAUserAccountTab2Listener implements View.OnTouchListener {

	final AAUserAccountHandler outer;

	AAUserAccountTab2Listener(AAUserAccountHandler aauseraccounthandler) {
		super();
		outer = aauseraccounthandler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			outer.tab2
					.setBackgroundDrawable(BoxDrawables.getSelectedTabBackground(outer.mBaseTab.mAct.mActivity));
			outer.tab1.setBackgroundDrawable(null);
			outer.switchAccountView.setVisibility(View.VISIBLE);
			if (outer.modifyPwdView != null) {
				outer.modifyPwdView.setVisibility(View.GONE);
				EventReporter.getInstance(outer.getActivity().mActivity).onEvent(2201, "4");
			} else {
				outer.setAccountView.setVisibility(View.GONE);
				EventReporter.getInstance(outer.getActivity().mActivity).onEvent(2201, "2");
			}
			break;
		default:
			break;
		}
		// Only ACTION_DOWN switches tabs; other actions fall through, and false lets the view keep
		// handling the touch.
		return false;

	}

}
