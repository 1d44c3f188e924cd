package com.fentenix.oneclickpay;

import com.fentenix.fastpay.widget.ExpiryPicker;

/**
 * 记下选定的有效期并显示为 MM/YY
 */
final class ExpiryChangeListener implements ExpiryPicker.OnChangeListener {
	private final YPUnbindCardActivity activity;

	ExpiryChangeListener(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(String year, String month) {
		activity.expireYear = year;
		activity.expireMonth = month;
		activity.validateView.setText(month + "/" + year.substring(2));
	}
}
