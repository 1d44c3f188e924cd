/*
 * Builds a full-screen vertical layout in code, without XML, and returns it for the caller to
 * show. It holds a 16sp status line and a thin horizontal progress bar, which the caller reaches
 * through the MSG_TXT and PROGRESS ids.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentenix.openid.utils.BeanUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public class Progress_ui {
	/**
	 * View ids set on the text and the bar so that findViewById on the returned tree can update
	 * them.
	 */
	public static final int MSG_TXT = 0x6657;
	public static final int PROGRESS = 0x6658;

	public static View getView(Activity activity) {
		int margin = DensityUtil.toPx(10, activity);
		LinearLayout container = new LinearLayout(activity);
		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(activity);
		tv.setId(MSG_TXT);
		android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(margin, margin, margin, margin);
		tv.setLayoutParams(param);
		tv.setTextSize(16);
		tv.setText("正在下载中...");
		container.addView(tv);

		ProgressBar progressBar = new ProgressBar(activity);
		progressBar.setId(PROGRESS);
		// The bar's height of 20 is in raw pixels and does not pass through DensityUtil.toPx the
		// way the margin does.
		android.widget.LinearLayout.LayoutParams param_2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 20);
		param_2.setMargins(margin, margin, margin, margin);
		progressBar.setLayoutParams(param_2);

		// A default ProgressBar is indeterminate-only, and setIndeterminate(false) is ignored
		// while the framework's private mOnlyIndeterminate flag is true, so the flag is cleared by
		// reflection first; this step must come before the next line.
		BeanUtils.setFieldValue(progressBar, "mOnlyIndeterminate",
				new Boolean(false));
		progressBar.setIndeterminate(false);
		progressBar.setProgressDrawable(activity.getResources().getDrawable(
				android.R.drawable.progress_horizontal));
		progressBar.setIndeterminateDrawable(activity.getResources()
				.getDrawable(
						android.R.drawable.progress_indeterminate_horizontal));
		container.addView(progressBar);
		return container;
	}

}
