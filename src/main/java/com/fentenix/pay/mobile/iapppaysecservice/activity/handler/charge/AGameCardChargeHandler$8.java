package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.MotionEvent;
import android.view.View;

/** 横屏: 点选左侧的点卡类型 */
class AGameCardChargeHandler$8 implements View.OnTouchListener {
	final AGameCardChargeHandler handler;

	AGameCardChargeHandler$8(AGameCardChargeHandler handler) {
		this.handler = handler;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int pos = ((Integer) v.getTag()).intValue();
			handler.onClickIndex(pos);
			handler.showCardDesc(pos);
			handler.refreshRight();
		}
		return true;
	}
}
