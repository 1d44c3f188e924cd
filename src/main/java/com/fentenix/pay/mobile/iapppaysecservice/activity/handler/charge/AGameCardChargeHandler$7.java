package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

/** 刷新面额表格后回到第一项 */
class AGameCardChargeHandler$7 implements Runnable {
	final AGameCardChargeHandler handler;

	AGameCardChargeHandler$7(AGameCardChargeHandler handler) {
		this.handler = handler;
	}

	public void run() {
		handler.denoGridView.setSelection(0);
	}
}
