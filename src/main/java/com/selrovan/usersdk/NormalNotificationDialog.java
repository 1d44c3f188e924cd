/*
 * Dialog showing a title and an HTML message whose links are rewrapped as NotificationUrlSpan, so
 * taps go through that class; both buttons cancel it. setTitle and setContent only store values,
 * and onCreate reads them when the dialog is first created, so they must be called before it is
 * shown.
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class NormalNotificationDialog extends Dialog {

	Context mContext;

	private Button knownButton;
	private Button cancelButton;

	private TextView titleText;
	private TextView contentText;

	private String title;
	private String content;

	CheckBox noMoreAlertCheckBox;

	public static final String KEY_SHOW_NORMAL_NOTICE = "KEY_SHOW_NORMAL_NOTICE";

	public NormalNotificationDialog(Context context) {
		// Uses the dialog style resource named here; touches outside the window do not dismiss it.
		super(context, Res.getId("style", "YYHDialogThemeLow"));
		mContext = context;

		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Res.getId("layout", "yyh_normal_notification"));

		titleText = (TextView) findViewById(Res.getId("id", "yyh_tvtitle"));
		contentText = (TextView) findViewById(Res.getId("id", "yyh_tvcontent"));

		if (title != null) {
			titleText.setText(title);
		}

		if (content != null) {
			contentText.setText(Html.fromHtml(content));
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = contentText.getText();
			
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) contentText.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				// The copy keeps only the text: clearSpans drops every span from the HTML parse,
				// then each URLSpan range gets a NotificationUrlSpan for the same URL.
				// EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join it.
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				style.clearSpans();// should clear old spans
				for (URLSpan url : urls) {
					NotificationUrlSpan myURLSpan = new NotificationUrlSpan(this, url.getURL());
					style.setSpan(myURLSpan, sp.getSpanStart(url),
							sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				contentText.setText(style);
			}
		}

		cancelButton = (Button) findViewById(Res.getId("id", "yyh_btncancel"));
		knownButton = (Button) findViewById(Res.getId("id", "yyh_btnknown"));

		noMoreAlertCheckBox = (CheckBox) findViewById(Res.getId("id", "yyh_ckbnomorealert"));

		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NormalNotificationDialog.this.cancel();
			}
		});

		knownButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NormalNotificationDialog.this.cancel();
			}
		});
	}

	/**
	 * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); a
	 * String argument lands here and only stores the value for onCreate.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
