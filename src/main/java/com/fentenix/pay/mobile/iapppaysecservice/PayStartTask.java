package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.listener.RequestListener;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.protocol.request.PassportTmpKeyRequest;
import com.fentenix.pay.mobile.protocol.response.PassportTmpKeyResponse;
import com.fentenix.pay.mobile.response.BaseResponse;

import java.security.SecureRandom;

/**
 * 开启支付会话: 以随机密钥向 passport 申请临时密钥, 得到会话令牌 (TOKEN_ID) 与 RANDOM_KEY
 */
public class PayStartTask {

	/** 会话开启结果 (0 成功) */
	public interface Listener {
		void onAfterBegSession(int retCode);
	}

	/** 会话请求的进度任务: 结果交给 onAfterBegSession */
	public static class SessionRequestTask extends ProgressTask {

		public SessionRequestTask(Activity activity, String tip) {
			super(activity, tip);
		}

		public void onAfterBegSession(BaseResponse response) {
		}

		@Override
		public void onPostExeute(BaseResponse response) {
			super.onPostExeute(response);
			onAfterBegSession(response);
		}
	}

	static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final PayActivity mAct;
	private volatile boolean cancelled;

	public PayStartTask(PayActivity act) {
		mAct = act;
	}

	public void start(final RequestListener listener) {
		cancelled = false;
		final String randomKey = randomKey();
		PassportTmpKeyRequest request = new PassportTmpKeyRequest();
		request.key = randomKey;
		mAct.RANDOM_KEY = randomKey;
		PayRequestManager.getInstance().sendPassportTmpKeyRequest(mAct, request, new RequestListener() {

			@Override
			public void onPreExecute() {
				listener.onPreExecute();
			}

			@Override
			public void onPostExeute(BaseResponse response) {
				if (cancelled) {
					return;
				}
				if (response != null && response.getRetCode() == 0) {
					PassportTmpKeyResponse r = (PassportTmpKeyResponse) response;
					mAct.TOKEN_ID = r.getTokenId();
					mAct.isFail2Begsession = false;
				}
				listener.onPostExeute(response);
			}
		});
	}

	public void cancel() {
		cancelled = true;
	}

	/** 24 位随机密钥 (3DES) */
	static String randomKey() {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}
}
