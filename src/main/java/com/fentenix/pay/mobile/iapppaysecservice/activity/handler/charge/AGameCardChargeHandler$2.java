package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

/** 竖屏: 充值按钮, 面额取输入的元数 */
class AGameCardChargeHandler$2 implements View.OnClickListener {
	final AGameCardChargeHandler handler;

	AGameCardChargeHandler$2(AGameCardChargeHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		String deno = handler.cardDenoET.getText().toString().trim();
		if (AGameCardChargeHandler$9.checkCard(handler, deno)) {
			handler.diankaCharge();
		}
	}
}
