/*
 * Floating message panel built without a Dialog. show inflates a layout and fills it with HTML
 * text whose links become PersonalUrlSpan. It then wires the close and more-text listeners, which
 * receive this object, and adds the view straight to the activity's WindowManager. The activity
 * and view stay in fields of this object.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class PersonalNotificationDialog {

	WindowManager windowManager;

	private String moreText;

	String detail;
	private TextView contentText;
	private TextView moreTextView;

	CheckBox noMoreAlertCheckBox;

	private Button closeButton;

	private String content;

	Activity activity;

	public static final String KEY_SHOW_PERSON_LETTER = "KEY_SHOW_PERSON_LETTER";

	/**
	 * The title argument becomes the HTML body; each call inflates and adds a new view and
	 * overwrites the view field.
	 */
	public void show(Activity activity, String title, String moreText,
			String detail) {
		this.content = title;
		this.moreText = moreText;
		this.detail = detail;
		this.activity = activity;

		view = LayoutInflater.from(activity).inflate(
				Res.getId("layout", "yyh_personal_notification"), null);
		closeButton = (Button) view.findViewById(Res.getId("id", "yyh_personletter_close"));
		contentText = (TextView) view.findViewById(Res.getId("id", "yyh_personnal_msg"));
		moreTextView = (TextView) view.findViewById(Res.getId("id", "yyh_tvmore"));

		noMoreAlertCheckBox = (CheckBox) view.findViewById(Res.getId("id", "yyh_cbnomorealert"));

		closeButton = (Button) view.findViewById(Res.getId("id", "yyh_personletter_close"));
		contentText.setText(Html.fromHtml(this.content));
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = contentText.getText();
		// Same link rewrap as NormalNotificationDialog: the other HTML spans are cleared and each
		// link range gets a PersonalUrlSpan.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) contentText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				PersonalUrlSpan myURLSpan = new PersonalUrlSpan(this,
						url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			contentText.setText(style);
		}

		moreTextView.setText(this.moreText);
		moreTextView.setOnClickListener(new PersonalLetterMoreListener(this));

		closeButton.setOnClickListener(new PersonalLetterCloseListener(this));

		// A view keeps one click listener, so this replaces the PersonalLetterMoreListener set
		// above; taps on the more text reach PersonalLetterDetailListener.
		moreTextView.setOnClickListener(new PersonalLetterDetailListener(this));

		windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);

		Resources res = activity.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		int sw = dm.widthPixels;
		int sh = dm.heightPixels;

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = activity.getResources().getDimensionPixelOffset(Res
				.getId("dimen", "yyh_notifydialog_personal_width"));
		params.height = activity.getResources().getDimensionPixelOffset(Res
				.getId("dimen", "yyh_notifydialog_personal_height"));
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// LEFT|TOP gravity makes x and y offsets from the top-left corner. Example: a 1080 x 1920
		// screen with an 800 x 600 panel gives x = 140, centring it horizontally, and y = 960 -
		// 600 = 360, so the panel's bottom edge sits on the screen's middle line.
		params.x = (sw - params.width) / 2;
		params.y = sh / 2 - params.height;
		// Not focusable, so key input stays with the activity; not touch-modal, so touches outside
		// the panel pass to the windows behind it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.type = 1000;

		windowManager.addView(view, params);
	}

	View view;

}
