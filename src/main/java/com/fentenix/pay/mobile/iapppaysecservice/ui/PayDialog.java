package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 收银台自绘对话框：内容视图或一段文字，可带“确定”按钮
 */
public class PayDialog extends Dialog {

	private final LinearLayout root;

	public PayDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		setContentView(root);
	}

	public PayDialog setContent(View view) {
		root.addView(view);
		return this;
	}

	public PayDialog setMessage(CharSequence msg) {
		TextView tv = new TextView(getContext());
		tv.setText(msg);
		tv.setTextSize(16);
		root.addView(tv);
		return this;
	}

	public PayDialog withOkButton() {
		Button ok = new Button(getContext());
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(ok);
		return this;
	}
}
