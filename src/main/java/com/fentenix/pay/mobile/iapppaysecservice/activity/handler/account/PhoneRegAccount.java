/*
 * Builds a registration screen where the user enters a password and submits it. On submit, the
 * code sends an SMS built from a channel flag, "#REG#", a token id and a stored user id. Once the
 * SMS is reported sent, it polls the server with an activation request carrying the DES-encrypted
 * password. Each poll goes through mHandler: userActive stores the request and ProgressTask in the
 * handler and posts message 1, and handleMessage passes them to loopUserActive. Code 0 saves
 * device credentials and login state, 113 retries every three seconds until a retry cap is passed,
 * and other codes end polling with a message.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.body.ActiveRequestBody;
import com.fentenix.pay.mobile.protocol.request.PayRequestPacket;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.ViewInflater;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LoginState;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.UserDcResponse;

public class PhoneRegAccount {
	public View layoutView;
	public ICallBack callBack;
	/**
	 * Every message, whatever its what value, resends the request and listener most recently
	 * stored by userActive, so each retry reuses the same packet and ProgressTask.
	 */
	RequestHandler mHandler = new RequestHandler() {
		@Override
		public void handleMessage(Message msg) {
			loopUserActive((PayRequestPacket) request, listener);
		}
	};

	/**
	 * Needs baseTab and rootView from the constructor; the layout is inflated and attached before
	 * dealWithUI looks up its child views.
	 */
	protected void init() {
		layoutView = ViewInflater.createView(baseTab.mAct.mActivity);
		rootView.addView(layoutView);
		dealWithUI();
	}

	private void dealWithUI() {
		// The temporary key file supplies the "user_id" value placed at the end of the SMS body,
		// with "0" when none is stored.
		mTmpHelper = new KeyFileHelper(baseTab.mAct.mActivity, "pay_tmpkeyfile");

		pay_pwd = (EditText) layoutView
				.findViewById(ResourceUtils.getId("pay_pwd"));
		Button submit = (Button) layoutView.findViewById(ResourceUtils.getId("submit"));
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserAccountLogin.checkAccountValid(baseTab.mAct.mActivity, pay_pwd,
						false)) {
					NetworkUtils.checkNetwork(baseTab.mAct.mActivity);
					// Kept in a field because the SMS send callback runs later and reads it from
					// there.
					password = pay_pwd.getText().toString().trim();
					
					// For example, channel flag "c1", token "t9" and no stored user id give
					// "c1#REG#t9#0".
					String context = PayConfigHelper.getInstance(baseTab.mAct.mActivity).getChannelFlag2() + "#REG#"+ baseTab.mAct.TOKEN_ID + "#" + mTmpHelper.getValue("user_id", "0");
					String log="context = "+context;
					sendSMSHandler = new SendSMSHandler(baseTab.mAct.mActivity,
							PayConfigHelper.getInstance(baseTab.mAct.mActivity).getSendSmsNumber(), context) {

						// The phone number goes out empty, so the request body carries only the
						// password.
						@Override
						public void getOkSendStatus(String result) {
							// 短信已发出: 轮询注册结果
							userActive("", password);
						}

						@Override
						public void getFailSendStatus(String result) {
						}
					};
					sendSMSHandler.handler();
				}
			}
		});
		CheckBox displayPWDCheck = (CheckBox) layoutView
				.findViewById(ResourceUtils.getId("display_pwd_check"));
		displayPWDCheck.setChecked(false);
		// The field starts masked, matching the unchecked display box.
		pay_pwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		UserAccountLogin.setEditTextTextStyle(pay_pwd, pay_pwd
				.getInputType());
		
		displayPWDCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						try {
							// Checked shows the password as plain text and unchecked masks it
							// again.
							pay_pwd.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
									: InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							Editable etext = pay_pwd.getText();
							// Puts the cursor back at the end of the text after the input type
							// change.
							Selection.setSelection(etext, etext.length());
						} catch (Exception e) {
							// the input type is left unchanged
						}
					}

				});
		
		
		/**
		 * 支持协议控件
		 */
		protocolTV = (TextView)layoutView.findViewById(ResourceUtils.getId("protocol_tv"));
		protocolLy = layoutView.findViewById(ResourceUtils.getId("protocol_check_ly"));
		
		// The protocol row is shown only when the stored "protocolswitch" value is exactly "true";
		// a missing value defaults to "false" and hides it.
		if("true".equals(baseTab.mAct.mHelper.getValue("protocolswitch","false"))){
			// The link target comes from the stored "xieyi" value, falling back to the built-in
			// address.
			String protocolUrl = baseTab.mAct.mHelper.getValue("xieyi","http://www.payservice.example/");
			protocolLy.setVisibility(View.VISIBLE);
			protocolTV.setText(Html.fromHtml("<a href=\""+protocolUrl+"\">同意服务协议</a>"));
			protocolTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
		}else{
			protocolLy.setVisibility(View.GONE);
		}
	
	}

	/**
	 * Delay in milliseconds before a poll is resent after result code 113.
	 */
	private static final int SLEEPTIMES = 3000;
	private static final int SENDCOUNT = 3;
	/**
	 * Static, so the count is shared by every instance; it is reset to 0 on every outcome except a
	 * 113 that has not passed the cap.
	 */
	static int sendCount = 0;

	final void loopUserActive(PayRequestPacket req, ProgressTask listener) {
		PayRequestManager.getInstance().sendPassportInfoRequest(
				baseTab.mAct, req, listener);
	}

	/**
	 * Builds a type 1 request whose password is DES-encrypted with the session RANDOM_KEY, then
	 * starts the polling loop through mHandler.
	 */
	final void userActive(String phoneNumber, String pwd) {
		final PayRequestPacket req = new PayRequestPacket();
		req.setRequestType(1);
		ActiveRequestBody payrequestbody = new ActiveRequestBody();
		payrequestbody.setPhoneNumber(phoneNumber);
		payrequestbody.setPassword(DesProxy.encrypt(pwd, baseTab.mAct.RANDOM_KEY));
		req.setBody(payrequestbody);
		String s = StringResources.getInstance(baseTab.mAct.mActivity).getString("pay_active_reging");
		ProgressTask listener = new ProgressTask(baseTab.mAct.mActivity,s) {
			@Override
			public void onPostExeute(final BaseResponse response) {
				if (response.getResultCode() == 0) {
					boolean flag1 = false;
					sendCount = 0;
					dismissPD();
					UserDcResponse activeresponse = (UserDcResponse) response;
					// A needUpdateDc of 1 is the only value that triggers the credential update
					// and, later, remote pricing.
					int i = activeresponse.getNeedUpdateDc();
					if (i == 1) {
						flag1 = true;
					}
					if (flag1) {
						final String encryptDc = activeresponse.getUserDc();
						String userDc = DesProxy.decrypt(encryptDc,
								baseTab.mAct.RANDOM_KEY);
						if (userDc == null) {
							LogUtil2
									.log("UserActiveHelper",
											"userActive()",
											"dec userDC failed, in uaerActive resp");
						}
						// save dc
						String origDc = TextUtils.isEmpty(NetworkUtils
								.getSubscriberId(baseTab.mAct.mActivity)) ? NetworkUtils
								.getDeviceId(baseTab.mAct.mActivity)
								+ "|"
								+ userDc
								: NetworkUtils.getDeviceId(baseTab.mAct.mActivity)
										+ "|"
										+ NetworkUtils
												.getSubscriberId(baseTab.mAct.mActivity)
										+ "|" + userDc;
						DcStore.getInstance().userDc = origDc;
						DcStore.getInstance().save(baseTab.mAct.mActivity);
						String log = "save dc: " + origDc;
					}
					baseTab.mAct.IFACTIVE = true;
					String userName = activeresponse.userName;
					if (TextUtils.isEmpty(userName)) {
					}
					baseTab.mAct.LOGINNAME = userName;
					// Loads the stored state first so that fields other than the state and user
					// name keep their values when it is saved.
					LoginState.getInstance().load(baseTab.mAct.mActivity);
					LoginState.getInstance().setState(1);
					LoginState.getInstance().setUserName(activeresponse.userName);
					LoginState.getInstance().save(baseTab.mAct.mActivity);

					// A registered callBack takes priority; otherwise the tab returns to the top
					// and fetches remote pricing only when the dc was updated.
					if (callBack != null) {
						callBack.onCallBack();
					} else {
						baseTab.back2Top();
						if (flag1) {
							// 获得动态计费点
							baseTab.mAct.remotePricing(false);
						}
					}
				} else {
					// Code 103 ends polling at once with the existing-phone message.
					if (response.getResultCode() == 103) {
						sendCount = 0;
						dismissPD();
						Toast.makeText(baseTab.mAct.mActivity,
								StringResources.getInstance(baseTab.mAct.mActivity)
										.getString("pay_exist_phone_50"),
								Toast.LENGTH_SHORT).show();
					} else if (response.getResultCode() == 113) {
						// Each 113 counts as one failed poll; after three retries, the fourth 113
						// makes sendCount 4, which exceeds SENDCOUNT, so the resend dialog is
						// shown.
						sendCount += 1;
						if (sendCount > SENDCOUNT) {
							sendCount = 0;
							dismissPD();
							new DialogBuilder(baseTab.mAct.mActivity)
									.setMessage(
											(StringResources
													.getInstance(baseTab.mAct.mActivity))
													.getString("pay_sms_not_reach_50"))
									.initDialog()
									.setPositiveButton((StringResources
											.getInstance(baseTab.mAct.mActivity))
											.getString("pay_sms_send_50"),
											new DialogClickListener() {
												@Override
												public void onDlgClick(
														View view) {
													// The resend uses the same context format as the
													// first send, but its callbacks do not restart
													// polling.
													String context = PayConfigHelper
															.getInstance(
																	baseTab.mAct.mActivity)
															.getChannelFlag2()
															+ "#REG#"
															+ baseTab.mAct.TOKEN_ID
															+ "#"
															+ mTmpHelper
																	.getValue("user_id",
																			"0");
													sendSMSHandler = new SendSMSHandler(
															baseTab.mAct.mActivity,
															PayConfigHelper
																	.getInstance(
																			baseTab.mAct.mActivity)
																	.getSendSmsNumber(),
															context) {
														@Override
														public void getOkSendStatus(
																String result) {
														}
			
														@Override
														public void getFailSendStatus(
																String result) {
			
														}
													};
													sendSMSHandler.handler();

												}
											})
									.setNegativeButton((StringResources
											.getInstance(baseTab.mAct.mActivity))
											.getString("pay_sms_cancel_50"),
											new DialogClickListener() {
												@Override
												public void onDlgClick(
														View view) {
												}
											}).show();
						} else {
							// Below the cap, the same request is posted again after SLEEPTIMES.
							mHandler.sendEmptyMessageDelayed(
									1,
									SLEEPTIMES);
						}
					} else {
						// Any other code resets the counter and reports a general registration
						// failure.
						sendCount = 0;
						dismissPD();
						Toast.makeText(
								baseTab.mAct.mActivity,
								StringResources.getInstance(baseTab.mAct.mActivity)
										.getString("pay_reg_fail_50"),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		// The request and listener must be stored before the message is posted, because
		// handleMessage reads them from the handler.
		this.mHandler.setRequest(req);
		this.mHandler.setListener(listener);
		this.mHandler.sendEmptyMessage(1);
	}

	BaseTab baseTab;
	EditText pay_pwd;
	SendSMSHandler sendSMSHandler;
	String password;
	KeyFileHelper mTmpHelper;
	private ViewGroup rootView;

	/**
	 * Only stores its arguments; init must be called afterwards to build the view.
	 */
	public PhoneRegAccount(BaseTab baseTab, ViewGroup rootView) {
		this.baseTab = baseTab;
		this.rootView = rootView;
	}
	
	/**
	 * 支持协议控件
	 */
	private View protocolLy;
	private TextView protocolTV;
}
