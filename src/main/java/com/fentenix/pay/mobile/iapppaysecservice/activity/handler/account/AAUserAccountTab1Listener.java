/*
 * Touch listener for the first tab of an AAUserAccountHandler's account screen. On finger-down it
 * marks this tab selected, clears the second tab and hides the switch-account view. It then shows
 * the modify-password view if it exists, or the set-account view if not, and reports event 2201
 * labelled 3 or 1 to match.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;

class AAUserAccountTab1Listener implements View.OnTouchListener {

	final AAUserAccountHandler outer;

	AAUserAccountTab1Listener(AAUserAccountHandler aauseraccounthandler) {
		super();
		outer = aauseraccounthandler;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			outer.tab1
					.setBackgroundDrawable(BoxDrawables.getSelectedTabBackground(outer.mBaseTab.mAct.mActivity));
			outer.tab2.setBackgroundDrawable(null);
			outer.switchAccountView.setVisibility(View.GONE);
			if (outer.modifyPwdView != null) {
				outer.modifyPwdView.setVisibility(View.VISIBLE);
				EventReporter.getInstance(outer.getActivity().mActivity).onEvent(2201, "3");
			} else {
				outer.setAccountView.setVisibility(View.VISIBLE);
				EventReporter.getInstance(outer.getActivity().mActivity).onEvent(2201, "1");
			}
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's normal handling still runs.
		return false;

	}

}
