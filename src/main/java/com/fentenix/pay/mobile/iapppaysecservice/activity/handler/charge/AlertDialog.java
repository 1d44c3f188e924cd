package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.content.DialogInterface;
import android.view.View;

/**
 * 卡类型、面额的选择列表: 点选一项后回调 onItemClicked
 */
public class AlertDialog {

	public interface SDCardDialogListener {
		void onItemClicked(int index, String name, AlertDialog dialog);
	}

	private final View anchor;
	private final String[] items;
	private final SDCardDialogListener listener;
	private String title;
	private android.app.AlertDialog dialog;

	public AlertDialog(View anchor, View target, String[] items, SDCardDialogListener listener) {
		this.anchor = anchor;
		this.items = items;
		this.listener = listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void show() {
		dialog = new android.app.AlertDialog.Builder(anchor.getContext()).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onItemClicked(which, items[which], AlertDialog.this);
					}
				}).create();
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
