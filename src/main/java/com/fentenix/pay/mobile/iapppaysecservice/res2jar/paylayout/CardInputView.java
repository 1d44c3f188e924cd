package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui.CardInputLayout;

/**
 * 横屏卡输入行（同 CardInputLayout）与面额输入行，各含 tv 与 et
 */
public final class CardInputView {

	public static View createCardInputView(Activity act) {
		return CardInputLayout.buildCardInputLayout(act);
	}

	public static View createDenoView(Activity act) {
		return CardInputLayout.buildCardInputLayout(act);
	}
}
