package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.response.BaseResponse;

/**
 * 请求回调: RetCode 为 0 时调用 onSuccess, 否则提示错误信息
 */
public abstract class PayCallBack extends ProgressTask {

	protected Activity mContext;

	public PayCallBack(Activity activity, String tip) {
		super(activity, tip);
		mContext = activity;
	}

	public abstract void onSuccess(Object response);

	@Override
	public void onPostExeute(BaseResponse response) {
		super.onPostExeute(response);
		if (response != null && response.getRetCode() == 0) {
			onSuccess(response);
			return;
		}
		String msg = response == null ? null : response.errMsg;
		if (TextUtils.isEmpty(msg)) {
			StringResources.init(mContext);
			msg = StringResources.getString("pay_network_unconnent");
		}
		new MessageDialog(mContext).setMessage(msg).setOneButton().show();
	}
}
