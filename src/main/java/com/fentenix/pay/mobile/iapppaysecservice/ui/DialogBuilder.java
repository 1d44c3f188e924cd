package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

/**
 * 收银台的提示对话框（MessageDialog 为预设单按钮的同一对话框）。
 * 同义方法：setOneButton = setSingleButton，withCancelButton = addCancelButton，setup = initDialog，
 * setOnConfirm / setOnConfirmListener / setClickListener / setConfirmListener = setPositiveButton。
 */
public class DialogBuilder {

	private interface Action {
		void run(Dialog dialog, View button);
	}

	private final Context context;
	private CharSequence message;
	private CharSequence positiveText = "确定", negativeText = "取消";
	private Action positive, negative;
	private boolean cancelButton = true, cancelable = true;
	private AlertDialog dialog;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setOneButton() {
		cancelButton = false;
		return this;
	}

	public DialogBuilder setSingleButton() {
		return setOneButton();
	}

	public DialogBuilder withCancelButton() {
		cancelButton = true;
		return this;
	}

	public DialogBuilder addCancelButton() {
		return withCancelButton();
	}

	/** 确定、取消两个按钮 */
	public DialogBuilder setup() {
		return withCancelButton();
	}

	public DialogBuilder initDialog() {
		return setup();
	}

	public DialogBuilder disableCancel() {
		cancelable = false;
		return this;
	}

	private static Action of(final ICallBack cb) {
		return new Action() {
			public void run(Dialog d, View v) {
				if (cb != null) {
					cb.onCallBack();
				}
			}
		};
	}

	private static Action of(final DialogClickListener l) {
		return new Action() {
			public void run(Dialog d, View v) {
				if (l != null) {
					l.onDlgClick(v);
				}
			}
		};
	}

	private static Action of(final DialogCallback c) {
		return new Action() {
			public void run(Dialog d, View v) {
				if (c != null) {
					c.callback(d);
				}
			}
		};
	}

	public DialogBuilder setPositiveButton(ICallBack cb) {
		positive = of(cb);
		return this;
	}

	public DialogBuilder setPositiveButton(DialogClickListener l) {
		positive = of(l);
		return this;
	}

	public DialogBuilder setPositiveButton(CharSequence text, ICallBack cb) {
		positiveText = text;
		return setPositiveButton(cb);
	}

	public DialogBuilder setPositiveButton(CharSequence text, DialogClickListener l) {
		positiveText = text;
		return setPositiveButton(l);
	}

	public DialogBuilder setNegativeButton(ICallBack cb) {
		negative = of(cb);
		cancelButton = true;
		return this;
	}

	public DialogBuilder setNegativeButton(DialogClickListener l) {
		negative = of(l);
		cancelButton = true;
		return this;
	}

	public DialogBuilder setNegativeButton(CharSequence text, ICallBack cb) {
		negativeText = text;
		return setNegativeButton(cb);
	}

	public DialogBuilder setNegativeButton(CharSequence text, DialogClickListener l) {
		negativeText = text;
		return setNegativeButton(l);
	}

	public DialogBuilder setOnConfirm(ICallBack cb) {
		return setPositiveButton(cb);
	}

	public DialogBuilder setOnConfirm(CharSequence text, ICallBack cb) {
		return setPositiveButton(text, cb);
	}

	public DialogBuilder setOnConfirmListener(DialogClickListener l) {
		return setPositiveButton(l);
	}

	public DialogBuilder setOnConfirmListener(DialogCallback c) {
		positive = of(c);
		return this;
	}

	public DialogBuilder setClickListener(DialogClickListener l) {
		return setPositiveButton(l);
	}

	public DialogBuilder setConfirmListener(DialogClickListener l) {
		return setPositiveButton(l);
	}

	public Dialog show() {
		AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
		b.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				if (positive != null) {
					positive.run(dialog, dialog.getButton(which));
				}
			}
		});
		if (cancelButton) {
			b.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					if (negative != null) {
						negative.run(dialog, dialog.getButton(which));
					}
				}
			});
		}
		dialog = b.create();
		dialog.show();
		return dialog;
	}
}
