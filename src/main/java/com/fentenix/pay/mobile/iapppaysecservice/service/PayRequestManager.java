/*
 * Sends the payment flow's requests to the server in the background and hands each parsed response
 * to a RequestListener. Each public send method stamps the request with a fresh id and, in most
 * cases, the activity's TOKEN_ID. It then pairs the request with a command name and an empty
 * response object of the expected type, and runs a PayNetworkTask. The task checks the network on
 * the calling thread, then builds and signs the body in the background, sends it through
 * HttpSender, parses the reply and verifies its signature with the activity's random key. Failures
 * replace the response with a typed error object carrying retCode -2, -99, -1 or 996, and each
 * started task delivers one result to the listener's onPostExeute.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.os.AsyncTask;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.protocol.request.AccountInfoRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeListRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.PassportKeyRequest;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.PassportTmpKeyRequest;
import com.fentenix.pay.mobile.protocol.request.PassportTokenRequest;
import com.fentenix.pay.mobile.protocol.request.PassportUpdateRequest;
import com.fentenix.pay.mobile.protocol.request.PassportVerifyRequest;
import com.fentenix.pay.mobile.protocol.request.PayConfirmRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.protocol.request.PayRequest3;
import com.fentenix.pay.mobile.protocol.request.PayRequestPacket;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.UserAuthRequest;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ChargeInfoResponse;
import com.fentenix.pay.mobile.response.ChargeListResponse;
import com.fentenix.pay.mobile.response.OrderStatusResponse;
import com.fentenix.pay.mobile.protocol.response.PassportKeyResponse;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.protocol.response.PassportTmpKeyResponse;
import com.fentenix.pay.mobile.protocol.response.PassportTokenResponse;
import com.fentenix.pay.mobile.protocol.response.PassportUpdateResponse;
import com.fentenix.pay.mobile.protocol.response.PayConfirmResponse;
import com.fentenix.pay.mobile.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse3;
import com.fentenix.pay.mobile.response.PayResult;
import com.fentenix.pay.mobile.response.SimpleResponse;
import com.fentenix.pay.mobile.response.UserDcResponse;
import com.fentenix.pay.mobile.response.UserLoginResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.listener.RequestListener;
import com.fentenix.pay.mobile.iapppaysecservice.net.HttpPackage;
import com.fentenix.pay.mobile.iapppaysecservice.net.HttpSender;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络层任务管理器
 */
public final class PayRequestManager {
	/**
	 * Created eagerly, so the synchronized getter only returns it; the key store fields below are
	 * therefore shared by every caller and every task.
	 */
	private static PayRequestManager instance = new PayRequestManager();
	private static AtomicInteger requestCounter = new AtomicInteger(1);

	public static synchronized PayRequestManager getInstance() {
		return instance;
	}

	/**
	 * Hands out ids from 1 to 10000 and then wraps: at 10000 the call returns 10000 and leaves
	 * 10001, so the next call sees a value above 10000, resets to 1 and returns 1. The
	 * synchronized lock keeps the check, reset and increment together as one step, which the
	 * AtomicInteger alone does not do.
	 */
	private static synchronized int nextRequestId() {
		if ((requestCounter.get() > 10000) || (requestCounter.get() <= 0)) {
			requestCounter.set(1);
		}
		return requestCounter.getAndIncrement();
	}

	private KeyFileHelper keyStore = null;
	/**
	 * Reassigned to a new helper over "pay_tmpkeyfile" by every task constructor and by both key
	 * request methods, so the last writer wins.
	 */
	private KeyFileHelper tmpKeyStore = null;

	private PayRequestManager() {
	}

	/**
	 * 发送passport请求（PassportRequest）
	 */
	public final void sendPassportRequest(PayActivity activity,
			PassportRequest request, RequestListener listener) {
		// Only the request id is set here; unlike most send methods, no token is attached.
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"passport", request, new PassportResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送account请求（ChargeRequest）
	 */
	public final void sendAccountRequest(PayActivity activity,
			ChargeRequest request, RequestListener listener) {
		// The token is read from the activity at call time, so a later change to TOKEN_ID does not
		// reach a request that was already sent.
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"account", request, new PayResult(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送passport请求（PassportTokenRequest）
	 */
	public final void sendPassportTokenRequest(PayActivity activity,
			PassportTokenRequest request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"passport", request, new PassportTokenResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送获取key请求，没有token时不发送
	 */
	public final void sendPassportKeyRequest(PayActivity activity,
			PassportKeyRequest request, RequestListener listener) {

		// The temporary key store is replaced before the token check, so this happens even when no
		// request goes out.
		tmpKeyStore = new KeyFileHelper(activity.mActivity, "pay_tmpkeyfile");
		request.requestId = nextRequestId();
		request.tokenId = activity.TOKEN_ID;
		// Without a token the method returns before any task exists, so the listener gets no
		// callback at all, neither onPreExecute nor onPostExeute.
		if (request.tokenId == null || "".equals(request.tokenId)) {
			return;
		}
		PayRequestParams requestParams = new PayRequestParams(activity,
				"passport", request, new PassportKeyResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送account请求（ChargeListRequest）
	 */
	public final void sendAccountTokenRequest(PayActivity activity,
			ChargeListRequest request, RequestListener listener) {
		String strin = "tokenid: " + activity.TOKEN_ID;
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"account", request, new ChargeListResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送获取临时key请求
	 */
	public final void sendPassportTmpKeyRequest(PayActivity activity,
			PassportTmpKeyRequest request, RequestListener listener) {

		// No token is set on this request; its Body-Sign is built by the task from the request's
		// own key field.
		tmpKeyStore = new KeyFileHelper(activity.mActivity, "pay_tmpkeyfile");
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(
				activity,
				"passport",
				request,//报文封装
				new PassportTmpKeyResponse(),//报文接收
				listener);//请求执行
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送account请求（PayRequest2）
	 */
	public final void sendAccountSessionRequest(PayActivity activity,
			PayRequest2 request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"account", request, new PayResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送charge请求（PayConfirmRequest，带token）
	 */
	public final void sendChargeTokenRequest(PayActivity activity,
			PayConfirmRequest request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"charge", request, new PayConfirmResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送account请求（PayRequest3，flag为"0"）
	 */
	public final void sendAccountDefaultRequest(PayActivity activity,
			PayRequest3 request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		// The flag is forced to "0" for every request sent through this method, overwriting any
		// value the caller had set.
		request.setFlag("0");
		PayRequestParams requestParams = new PayRequestParams(activity,
				"account", request, new PayResponse3(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送charge请求（PricingRequest，带token）
	 */
	public final void sendChargeRequestWithToken(PayActivity activity,
			PricingRequest request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"charge", request, new ChargeInfoResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送account请求（AccountInfoRequest）
	 */
	public final void sendAccountInfoRequest(PayActivity activity,
			AccountInfoRequest request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"account", request, new OrderStatusResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送passport请求（PayRequestPacket）
	 */
	public final void sendPassportInfoRequest(PayActivity activity,
			PayRequestPacket request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"passport", request, new UserDcResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送passport请求（UserAuthRequest）
	 */
	public final void sendPassportQueryRequest(PayActivity activity,
			UserAuthRequest request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"passport", request, new UserLoginResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送passport请求（PassportUpdateRequest）
	 */
	public final void sendPassportUpdateRequest(PayActivity activity,
			PassportUpdateRequest request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"passport", request, new PassportUpdateResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/**
	 * 发送passport请求（PassportVerifyRequest）
	 */
	public final void sendPassportVerifyRequest(PayActivity activity,
			PassportVerifyRequest request, RequestListener listener) {
		request.setTokenId(activity.TOKEN_ID);
		request.setRequestId(nextRequestId());
		PayRequestParams requestParams = new PayRequestParams(activity,
				"passport", request, new SimpleResponse(), listener);
		new PayNetworkTask(requestParams).execute();
	}

	/* --- request thread --- */

	/**
	 * 请求参数封装
	 * 
	 */
	final static class PayRequestParams {
		public PayActivity activity;
		/**
		 * Passed to HttpSender.send as its first argument; the send methods here use only
		 * passport, account or charge.
		 */
		public String commandName;
		public BaseRequest request;
		/**
		 * Starts as an empty object of the expected type; the task parses into it or swaps in an
		 * error object, and the listener receives whichever object is left.
		 */
		public BaseResponse response;
		public RequestListener listener;
		/**
		 * None of the send methods here set it, so their tasks never sleep before sending.
		 */
		public int delayMillis = 0; // 请求前延时（毫秒）

		public PayRequestParams(PayActivity activity, String commandName,
				BaseRequest request, BaseResponse response,
				RequestListener listener) {
			this.activity = activity;
			this.commandName = commandName;
			this.request = request;
			this.response = response;
			this.listener = listener;
		}
	}

	/**
	 * 网络任务请求处理
	 * 
	 */
	final class PayNetworkTask extends AsyncTask<Void, Void, Void> {

		// 请求参数
		private PayRequestParams params;

		/**
		 * Copied once from the activity when the task is built; both the default signing branch
		 * and the reply's signature check use this copy, so a later change to RANDOM_KEY cannot
		 * make them disagree.
		 */
		private String randomKey;

		public PayNetworkTask(PayRequestParams params) {
			this.params = params;
			// This inner class writes the outer manager's field, so each new task replaces the
			// shared temporary key store.
			tmpKeyStore = new KeyFileHelper(params.activity.mActivity,
					"pay_tmpkeyfile");
			this.randomKey = params.activity.RANDOM_KEY;
		}

		/**
		 * Set in onPreExecute and read afterwards in doInBackground and onPostExecute, which
		 * AsyncTask runs in that order; false means nothing was sent.
		 */
		private boolean connected = false; // 网络连接情况

		/**
		 * Runs on the thread that calls execute, before any background work. When offline it
		 * delivers the -2 response at once and never calls the listener's onPreExecute; otherwise
		 * it reports event 1102 and tells the listener the request is starting.
		 */
		protected final void onPreExecute() {
			super.onPreExecute();

			// 检查网络连接
			this.connected = NetworkUtils
					.isNetworkAvailable(params.activity.mActivity);
			if (!this.connected) {
				LogUtil2.log("YeepayManager", "onPreExecute()",
						"Network invalid, return RetCode = -2");
				this.params.response = new PayNetworkInvalidResponse(
						PayNetworkTask.this);
				this.params.response.setRetCode(-2);
				// The result is delivered here because onPostExecute only calls back when
				// connected; without this call an offline task would report nothing.
				params.listener.onPostExeute(this.params.response);
			} else {
				EventReporter.getInstance(params.activity.mActivity).report(
						1102);

				if (this.params != null && this.params.listener != null) {
					this.params.listener.onPreExecute();
				}
			}

		}

		/**
		 * Runs on a background thread and only does work when connected; it leaves the outcome in
		 * params.response rather than returning it, because onPostExecute reads it from there.
		 */
		protected final Void doInBackground(Void... params) {
			if (this.connected) {
				if (this.params.delayMillis > 0) {
					try {
						// An interruption or any other failure of the sleep is ignored, and the
						// request goes ahead.
						Thread.sleep(this.params.delayMillis);
					} catch (Exception ex) {
					}
				}

				try {
					HttpSender sender = new HttpSender(
							this.params.activity.mActivity);
					String body = null;
					try {
						// If building the body throws, the error is only logged, body stays null,
						// and the request is still signed and sent.
						body = this.params.request.buildBody();
					} catch (Exception ex) {

						LogUtil2.log("YeepayManager", "doInBackground()",
								ex.toString());
					}

					LogUtil2.log(
							"YeepayManager",
							"doInBackground()",
							"request CommandID = "
									+ this.params.request.commandId
									+ "  and this is response CommandID = "
									+ this.params.response.getCommandId());

					String strin = "req=" + body;

					// 发送请求
					HttpPackage resultPackage = null;
					try {
						// Collects the extra values handed to the sender; each branch below puts
						// exactly one Body-Sign entry into it, chosen by the request's commandId.
						Hashtable signString = new Hashtable();
						// 请求类型:参数签名
						if (1 == this.params.request.commandId) {
							// For commandId 1, the signature of the bare body is encrypted with
							// the two keys returned by DcStore's getDesKey1 and getDesKey2 before
							// it is attached.
							String sgin = DesProxy.sign(body);
							if (keyStore == null)
								keyStore = new KeyFileHelper(
										this.params.activity.mActivity);
							String enkey2 = DesProxy
									.encrypt(sgin, DcStore.getInstance()
											.getDesKey1(), DcStore.getInstance()
											.getDesKey2());
							signString.put("Body-Sign", enkey2);
						} else if (769 == this.params.request.commandId) {
							// A request with commandId 769 must be a PassportTmpKeyRequest.
							// Otherwise the cast throws, the catch below only logs it,
							// resultPackage stays null, and the listener gets the -99 response.
							PassportTmpKeyRequest keR = (PassportTmpKeyRequest) this.params.request;
							String sgin = DesProxy.sign(body);
							String enkey2 = DesProxy.encryptWithKey(sgin, keR.key);
							signString.put("Body-Sign", enkey2);
						} else if (0x11 == this.params.request.commandId) {
							// For commandId 0x11, the signature covers the body wrapped on both
							// sides in a fixed string, and it is attached without encryption.
							String sgin = DesProxy
									.sign("abcdefghijklmnopqrstuvwx" + body
											+ "abcdefghijklmnopqrstuvwx");
							signString.put("Body-Sign", sgin);
						} else {
							if (tmpKeyStore == null)
								tmpKeyStore = new KeyFileHelper(
										this.params.activity.mActivity,
										"pay_tmpkeyfile");
							// 使用随机密钥签名
							String sgin = DesProxy.sign(this.randomKey + body + this.randomKey);
							signString.put("Body-Sign", sgin);
						}

						// Any exception from signing or sending is only logged, so resultPackage
						// stays null and the failure is reported as no response (-99).
						resultPackage = sender.send(this.params.commandName,
								body, signString);
					} catch (Exception ex) {
						LogUtil2.log("YeepayManager", "doInBackground()",
								ex.toString());
					}
					if (resultPackage != null) {
						String response = resultPackage.getBody();
						strin = "resp=" + response;
						LogUtil2.log(
								"YeepayManager",
								"doInBackground()",
								"respones CommandID = "
										+ this.params.response.getCommandId()
										+ "  and this is request CommandID = "
										+ this.params.request.commandId);

						// Parsing fills the response object in place; its commandId and retCode
						// then decide whether the signature is checked.
						this.params.response.parse(response);
						// 在检查签名前保留请求类型
						resultPackage.setType(this.params.response
								.getCommandId());

						// 只有非0x8011且返回码为0的响应才校验签名
						if ((0x8011 != this.params.response.getCommandId())
								&& (0 == this.params.response.getRetCode())) {
							// A failed check throws away the parsed response and substitutes a 996
							// error object, so the listener never receives the unverified data.
							if (!resultPackage.checkSign(this.randomKey)) {
								this.params.response = new PaySignatureErrorResponse(
										PayNetworkTask.this);
								this.params.response.setRetCode(996);
							}
						}
					} else {
						// This branch is reached both when send returned null and when signing or
						// sending threw; the event is reported and the -99 response replaces the
						// empty one.
						EventReporter.getInstance(this.params.activity.mActivity).report(1102);

						LogUtil2.log("YeepayManager", "doInBackground()",
								"no response!!");
						this.params.response = new PayNoResponseResponse(
								PayNetworkTask.this);
						this.params.response.setRetCode(-99);
					}
				} catch (Exception ex) {
					// Any exception that escapes the inner catches, such as one thrown while
					// parsing the reply, discards the response and yields retCode -1.
					this.params.response = new PayExceptionResponse(
							PayNetworkTask.this);
					this.params.response.setRetCode(-1);
				}
			}

			return null;
		}

		/**
		 * Runs after doInBackground and delivers params.response, which may now be an error
		 * object. It does this only when connected, because the offline case was already delivered
		 * in onPreExecute.
		 */
		protected final void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			boolean netConnect = this.connected;
			String strin = "netConnect = " + netConnect;

			if (netConnect) {
				if (this.params != null && this.params.listener != null) {
					this.params.listener.onPostExeute(this.params.response);
				}
			}
		}
	}

}
