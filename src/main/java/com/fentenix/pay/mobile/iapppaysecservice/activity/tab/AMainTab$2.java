/*
 * On a long click, opens a dialog showing a fixed version string, the current network type from
 * NetworkUtils and the activity's acid, with a single button that closes it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.tab;

import android.app.AlertDialog;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

class AMainTab$2 implements View.OnLongClickListener {
	final AMainTab tab;

	AMainTab$2(AMainTab tab) {
		this.tab = tab;
	}

	public boolean onLongClick(View v) {
		new AlertDialog.Builder(this.tab.mAct.mActivity).setTitle("版本信息")
				.setMessage("V3.2.72_" + NetworkUtils.getNetworkType(this.tab.mAct.mActivity) + "_" + this.tab.mAct.acid)
				.setNegativeButton("确定", null).create().show();
		// Returning false reports the long click as not consumed.
		return false;
	}
}
