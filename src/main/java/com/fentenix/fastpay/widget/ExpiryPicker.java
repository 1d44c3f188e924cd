package com.fentenix.fastpay.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 信用卡有效期选择（月/年）；选定后焦点移到关联的输入项
 */
public class ExpiryPicker {

	public interface OnChangeListener {
		/** year 为四位年份，month 为两位月份 */
		void onChange(String year, String month);
	}

	private final Activity activity;
	private final String title;
	private View attachedView;
	private OnChangeListener listener;

	public ExpiryPicker(Activity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	public void attachView(View view) {
		this.attachedView = view;
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	public void show() {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		final NumberPicker month = new NumberPicker(activity);
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
		final NumberPicker year = new NumberPicker(activity);
		year.setMinValue(thisYear);
		year.setMaxValue(thisYear + 20);
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(month);
		layout.addView(year);
		new AlertDialog.Builder(activity).setTitle(title).setView(layout)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onChange(String.valueOf(year.getValue()),
									String.format("%02d", month.getValue()));
						}
						if (attachedView != null) {
							attachedView.setFocusableInTouchMode(true);
							attachedView.requestFocus();
						}
					}
				}).show();
	}
}
