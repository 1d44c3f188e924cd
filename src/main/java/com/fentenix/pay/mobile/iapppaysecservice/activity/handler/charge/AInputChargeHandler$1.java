package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

/** 面额表格显示后选中第一项 */
class AInputChargeHandler$1 implements Runnable {
	final AInputChargeHandler handler;

	AInputChargeHandler$1(AInputChargeHandler handler) {
		this.handler = handler;
	}

	public void run() {
		View first = handler.gridView.getChildAt(0);
		if (first != null) {
			handler.selectPos = -1;
			handler.gridView.performItemClick(first, 0, 0);
		}
	}
}
