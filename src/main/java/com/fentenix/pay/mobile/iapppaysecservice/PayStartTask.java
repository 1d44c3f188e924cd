package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.listener.RequestListener;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.request.PassportKeyRequest;
import com.fentenix.pay.mobile.protocol.request.PassportTmpKeyRequest;
import com.fentenix.pay.mobile.protocol.response.PassportKeyResponse;
import com.fentenix.pay.mobile.protocol.response.PassportTmpKeyResponse;
import com.fentenix.pay.mobile.response.BaseResponse;

import java.security.SecureRandom;

/**
 * 开启支付会话: 以临时密钥向 passport 申请会话, 得到令牌 (TOKEN_ID) 与会话密钥 (RANDOM_KEY),
 * 再取得 DC 密钥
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
		final String tmpKey = randomKey();
		PassportTmpKeyRequest request = new PassportTmpKeyRequest();
		request.key = tmpKey;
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
				if (response == null || response.getRetCode() != 0) {
					listener.onPostExeute(response);
					return;
				}
				PassportTmpKeyResponse r = (PassportTmpKeyResponse) response;
				mAct.TOKEN_ID = r.tokenId;
				mAct.RANDOM_KEY = DesProxy.decrypt(r.randomKey, tmpKey);
				requestKeys(listener);
			}
		});
	}

	/** 会话的 DC 密钥 (账户类请求的签名与校验) */
	final void requestKeys(final RequestListener listener) {
		PayRequestManager.getInstance().sendPassportKeyRequest(mAct, new PassportKeyRequest(),
				new RequestListener() {

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExeute(BaseResponse response) {
						if (cancelled) {
							return;
						}
						if (response != null && response.getRetCode() == 0) {
							PassportKeyResponse keys = (PassportKeyResponse) response;
							DcStore dc = DcStore.getInstance();
							dc.keySeq = keys.keySeq;
							dc.desKey = keys.desKey;
							dc.desIv = keys.desIv;
							dc.desKey1 = keys.desKey1;
							dc.desKey2 = keys.desKey2;
							dc.save(mAct.mActivity);
							mAct.isFail2Begsession = false;
						}
						listener.onPostExeute(response);
					}
				});
	}

	public void cancel() {
		cancelled = true;
	}

	/** 24 位随机临时密钥 (3DES) */
	static String randomKey() {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}
}
