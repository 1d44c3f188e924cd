package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.FailInfo;
import com.fentenix.pay.mobile.protocol.request.AccountInfoRequest;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.OrderStatusResponse;

/**
 * 查询订单的支付结果: 未到账时隔一会儿再查, 查满次数仍未支付则支付失败
 */
public class ChargeResultQuery {

	static final int MAX_TIMES = 3;
	static final long RETRY_DELAY = 2000L;

	private final PayActivity mAct;
	private int times;

	public ChargeResultQuery(PayActivity act) {
		mAct = act;
	}

	/**
	 * 卡类支付提交后查询: 已支付则把多出的金额 (分) 记入余额并支付成功, 否则支付失败
	 */
	public void queryPayResult(final int payType, final String transId, Object extra, final int chargeAmount) {
		ask(transId, new Runnable() {
			@Override
			public void run() {
				mAct.mBalance += chargeAmount;
				mAct.paySucc();
			}
		}, new Runnable() {
			@Override
			public void run() {
				queryPayResult(payType, transId, null, chargeAmount);
			}
		}, new Runnable() {
			@Override
			public void run() {
				mAct.payFail();
			}
		});
	}

	/**
	 * 充值后查询: 到账时调用 onCharged; 查满次数仍未到账时给出失败提示 (有短信补救信息时显示它)
	 */
	public void query(final int payType, final String transId, final FailInfo failInfo, final ICallBack onCharged) {
		ask(transId, new Runnable() {
			@Override
			public void run() {
				onCharged.onCallBack();
			}
		}, new Runnable() {
			@Override
			public void run() {
				query(payType, transId, failInfo, onCharged);
			}
		}, new Runnable() {
			@Override
			public void run() {
				if (failInfo != null && !TextUtils.isEmpty(failInfo.msg)) {
					new MessageDialog(mAct.mActivity).setMessage(failInfo.msg).show();
				} else {
					Toast.makeText(mAct.mActivity, StringResources.getString("pay_card_charge_fail"),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** 查一次订单: 已支付时 paid, 未满次数时稍后 again, 否则 giveUp */
	private void ask(String transId, final Runnable paid, final Runnable again, final Runnable giveUp) {
		times++;
		AccountInfoRequest request = new AccountInfoRequest();
		request.transId = transId;
		StringResources.init(mAct.mActivity);
		String tip = StringResources.getString("pay_paying_confirm");
		PayRequestManager.getInstance().sendAccountInfoRequest(mAct, request,
				new ProgressTask(mAct.mActivity, tip) {

					@Override
					public void onPostExeute(BaseResponse response) {
						super.onPostExeute(response);
						if (response != null && response.getRetCode() == 0
								&& ((OrderStatusResponse) response).orderStatus == 1) {
							paid.run();
						} else if (times < MAX_TIMES) {
							new Handler(Looper.getMainLooper()).postDelayed(again, RETRY_DELAY);
						} else {
							giveUp.run();
						}
					}
				});
	}
}
