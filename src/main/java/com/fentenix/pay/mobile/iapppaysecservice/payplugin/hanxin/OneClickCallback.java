/*
 * Receives the one-click result and forwards it to the HanXinHandler reached through owner.owner.
 * It keeps the earlier PayResponse so that failure and cancel can report its transId.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import android.widget.Toast;

import com.fentenix.oneclickpay.OneClickPayListener;
import com.fentenix.pay.mobile.response.PayResponse;

final class OneClickCallback implements OneClickPayListener {
	final HanXinCallback owner;
	final PayResponse response;

	OneClickCallback(HanXinCallback owner,
            PayResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public final void onSuccess() {
		owner.owner.onAfterHandler(null, null);
	}

	@Override
	public final void onFailure(int iErrCode, String szErrMsg) {
		final String failMessage = "一键支付失败,errCode="
				+ iErrCode
				+ ",errMsg="
				+ szErrMsg;
		owner.owner.onAfterHandler("" + iErrCode,
				response.transId);
		// The toast shows only the SDK's message, after the handler has been notified.
		Toast.makeText(
				owner.owner.activity.mActivity,
				"一键支付失败:" + szErrMsg,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCancel() {
		// Cancel passes the fixed code "1111" and shows no toast.
		owner.owner.onAfterHandler("1111",
				response.transId);
	}
}
