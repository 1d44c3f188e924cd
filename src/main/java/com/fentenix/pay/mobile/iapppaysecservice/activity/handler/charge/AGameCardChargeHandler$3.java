package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

/** 面额表格显示后选中第一项 */
class AGameCardChargeHandler$3 implements Runnable {
	final AGameCardChargeHandler handler;

	AGameCardChargeHandler$3(AGameCardChargeHandler handler) {
		this.handler = handler;
	}

	public void run() {
		View first = handler.denoGridView.getChildAt(0);
		if (first != null) {
			handler.denoGridView.performItemClick(first, 0, 0);
		}
	}
}
