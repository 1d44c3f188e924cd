/*
 * Password-reset screen. The user types a new password, and the code first sends an SMS to a
 * configured number; once that send succeeds, it submits the new password, DES-encrypted, as
 * account command 1. The request travels through PollHandler, whose message 1 calls
 * loopUserUpdate. ResetPwdTask reads each reply. A reply code of 113 re-posts message 1 after 3000
 * ms, up to three times, and then offers to resend the SMS. The static sendCount is reset on
 * success, on any other failure code, and when the resend dialog appears.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.protocol.bean.PwdUpdateInfo;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.IFresh;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.ViewFactory;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyEditText;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.response.BaseResponse;

public class ForgetPassWord extends BaseHandler implements IFresh {
	private TextView email;
	MyEditText pay_pwd;
	private TextView phone;

	private static final int SLEEPTIMES = 3000;
	String newPassword;
	private static final int SENDCOUNT = 3;
	/**
	 * Counts consecutive 113 replies. It is static, so every ForgetPassWord instance shares one
	 * count.
	 */
	static int sendCount = 0;

	/**
	 * Temporary key file read for "user_id", defaulting to "0", when building the SMS text. It is
	 * null until initView runs.
	 */
	KeyFileHelper mTmpHelper; 
	public ForgetPassWord(BaseTab basetab) {
		super(basetab, ResourceUtils.
				getString("pay_forget_password_title_50"),
				ViewFactory.createView(basetab.mAct.mActivity));
		baseTab = basetab;

	}

	/**
	 * Hands the request and its progress task to PayRequestManager. PollHandler calls this for
	 * every message 1, including the delayed retries.
	 */
	final void loopUserUpdate(final AccountRequest request, final ProgressTask task) {
		PayRequestManager.getInstance().sendPassportVerifyRequest(baseTab.mAct, request, task);
	}

	/**
	 * Must run after SubmitClickListener has set newPassword. The old password is sent as an
	 * encrypted empty string and the new one with the same RANDOM_KEY. The method does not send
	 * anything itself: it stores the request and task in mHandler and posts message 1. The first
	 * attempt and every retry therefore take the same PollHandler path.
	 */
	final void modifyPwd() {
		EventReporter.getInstance(baseTab.mAct.mActivity).report(2202);
		PwdUpdateInfo pwdupdateinfo = new PwdUpdateInfo();
		pwdupdateinfo.oldPwd = DesProxy.encrypt("", baseTab.mAct.RANDOM_KEY);
		pwdupdateinfo.newPwd = DesProxy.encrypt(newPassword, baseTab.mAct.RANDOM_KEY);
		AccountRequest accountrequest = new AccountRequest();
		accountrequest.setBody(pwdupdateinfo);
		accountrequest.setCommand(1);
		StringResources.setContext(baseTab.mAct.mActivity);
		String s = StringResources.getString("pay_loading_update_info");
		ResetPwdTask resetTask = new ResetPwdTask(this, baseTab.mAct.mActivity, s);
		mHandler.setRequest(accountrequest);
		mHandler.setListener(resetTask);
		mHandler.sendEmptyMessage(1);
	}

	@Override
	protected void initView(View view) {
		mTmpHelper = new KeyFileHelper(baseTab.mAct.mActivity, "pay_tmpkeyfile");
		pay_pwd = (MyEditText) view.findViewById(ResourceUtils.getId("pay_pwd"));
		email = (TextView) view.findViewById(ResourceUtils.getId("email"));
		phone = (TextView) view.findViewById(ResourceUtils.getId("phone"));
		String s = PayConfigHelper.getInstance(baseTab.mAct.mActivity).getEmailValue();
		if (!TextUtils.isEmpty(s)) {
			email.setText(s);
		}
		String s2 = PayConfigHelper.getInstance(baseTab.mAct.mActivity).getPhoneValue();
		if (TextUtils.isEmpty(s2)) {
			s2 = ResourceUtils.getString("pay_phone_default_warn_50");
		}
		// The number is wrapped in an empty-href link only to look like link text. The tap itself
		// is handled by PhoneClickListener.
		phone.setText(Html.fromHtml((new StringBuilder("<a href=\"\"> ")).append(s2).append("</a>").toString()));
		phone.setOnClickListener(new PhoneClickListener(this, s2));
		Button button = (Button) view.findViewById(ResourceUtils.getId("submit"));
		button.setOnClickListener(new SubmitClickListener(this));
		CheckBox checkbox = (CheckBox) view.findViewById(ResourceUtils
				.getId("display_pwd_check"));
		checkbox.setChecked(false);
		// 0x81 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, the hidden-text type that
		// matches the unchecked box above.
		pay_pwd.setInputType(0x81);
		// Restricts the field's key input through UserAccountLogin while keeping the input type
		// just set.
		UserAccountLogin.setEditTextTextStyle(pay_pwd, pay_pwd.getInputType());
		checkbox.setOnCheckedChangeListener(new ShowPwdCheckListener(this));
	}

	RequestHandler mHandler;

	{
		// Instance initializer, so mHandler exists before the constructor body and before
		// modifyPwd or any retry posts to it.
		mHandler = new PollHandler(ForgetPassWord.this);
	}

	public void initRefresh() {
	}

	BaseTab baseTab;

	/**
	 * The current SMS sender. It is replaced on each submit and on each resend.
	 */
	SendSMSHandler sendSMSHandler;

	/** 客服电话: 打开拨号 */
	static class PhoneClickListener implements View.OnClickListener {
		final ForgetPassWord forgetPassWord;
		final String phone;

		PhoneClickListener(ForgetPassWord forgetpassword, String phone) {
			forgetPassWord = forgetpassword;
			this.phone = phone;
		}

		/**
		 * ACTION_DIAL only opens the dialer with the trimmed number filled in; it does not place
		 * the call.
		 */
		public void onClick(View view) {
			forgetPassWord.getActivity().mActivity.startActivity(new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone.trim())));
		}
	}

	static class SubmitClickListener implements View.OnClickListener {
		final ForgetPassWord forgetPassWord;

		SubmitClickListener(ForgetPassWord forgetpassword) {
			super();
			forgetPassWord = forgetpassword;
		}

		public void onClick(View view) {
			// Only a password accepted by checkAccountValid goes further. It is stored trimmed
			// before the SMS is sent because modifyPwd reads newPassword only after the send
			// succeeds.
			if (UserAccountLogin.checkAccountValid(forgetPassWord.getActivity().mActivity, forgetPassWord.pay_pwd, false)) {
				NetworkUtils.hideSoftInput(forgetPassWord.getActivity().mActivity);
				forgetPassWord.newPassword = forgetPassWord.pay_pwd.getText().toString().trim();
				// For example, channel flag "C", token "T" and user id 42 give "C#RESETPWD#T#42".
				// A missing user id gives "...#0".
				String s = (new StringBuilder()).append(PayConfigHelper.getInstance(forgetPassWord.baseTab.mAct.mActivity)
						.getChannelFlag2()).append("#RESETPWD#").append(forgetPassWord.baseTab.mAct.TOKEN_ID)
						.append("#")
						.append(forgetPassWord.mTmpHelper.getValue("user_id", "0"))
						.toString();
				 (new StringBuilder("context = ")).append(s).toString();
				forgetPassWord.sendSMSHandler = new ResetSmsSender(this, forgetPassWord.getActivity().mActivity,
						PayConfigHelper.getInstance(forgetPassWord.baseTab.mAct.mActivity)
								.getSendSmsNumber(), s);
				// handler() starts the send. The outcome arrives in getOkSendStatus or
				// getFailSendStatus.
				forgetPassWord.sendSMSHandler.handler();
			}
		}
	}

	/** 找回密码短信: 发出后提交新密码 */
	static class ResetSmsSender extends SendSMSHandler {
		final SubmitClickListener listener;

		ResetSmsSender(SubmitClickListener listener, Activity activity, String number, String text) {
			super(activity, number, text);
			this.listener = listener;
		}

		/**
		 * Only a sent SMS leads to the password request.
		 */
		public void getOkSendStatus(String result) {
			listener.forgetPassWord.modifyPwd();
		}

		/**
		 * On failure nothing is submitted, and the user can tap submit again.
		 */
		public void getFailSendStatus(String result) {
			Toast.makeText(mActivity, ResourceUtils.getString("pay_sms_send_fail_50"), Toast.LENGTH_SHORT).show();
		}
	}

	/** 显示/隐藏密码 */
	static class ShowPwdCheckListener implements CompoundButton.OnCheckedChangeListener {
		final ForgetPassWord forgetPassWord;

		ShowPwdCheckListener(ForgetPassWord forgetpassword) {
			forgetPassWord = forgetpassword;
		}

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The checkbox picks visible or hidden password text. The key listener is set again
			// for the new type, and the cursor goes back to the end of the text.
			int type = InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_TEXT_VARIATION_PASSWORD);
			forgetPassWord.pay_pwd.setInputType(type);
			UserAccountLogin.setEditTextTextStyle(forgetPassWord.pay_pwd, type);
			forgetPassWord.pay_pwd.setSelection(forgetPassWord.pay_pwd.getText().length());
		}
	}

	static class ResetPwdTask extends ProgressTask {
		final ForgetPassWord forgetPassWord;

		ResetPwdTask(ForgetPassWord forgetpassword, Activity activity, String s) {
			super(activity, s);
			forgetPassWord = forgetpassword;
		}

		public void onPostExeute(BaseResponse baseresponse) {
			// Code 0 is success: the progress dialog closes, the count resets and the tab returns
			// to its top.
			if (baseresponse.getCode() == 0) {
				dismissPD();
				ForgetPassWord.sendCount = 0;
				Activity activity = forgetPassWord.baseTab.mAct.mActivity;
				StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
				Toast.makeText(activity, StringResources.getString("pay_account_pwd_modify_succ"), Toast.LENGTH_SHORT)
						.show();
				forgetPassWord.baseTab.back2Top();
			} else if (baseresponse.getCode() == 113) {
				ForgetPassWord.sendCount++;
				if (ForgetPassWord.sendCount > 3) {
					ForgetPassWord.sendCount = 0;
					DialogBuilder dialogbuilder = new DialogBuilder(
							forgetPassWord.baseTab.mAct.mActivity);
					StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
					DialogBuilder dialogbuilder1 = dialogbuilder.setMessage(
							StringResources.getString("pay_sms_not_reach_50")).setup();
					StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
					DialogBuilder dialogbuilder2 = dialogbuilder1.setPositiveButton(
							StringResources.getString("pay_sms_send_50"),
							new ResendClickListener(ResetPwdTask.this));
					StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
					dialogbuilder2.setNegativeButton(
							StringResources.getString("pay_sms_cancel_50"),
							new CancelResendListener(ResetPwdTask.this)).show();
				} else {
					forgetPassWord.mHandler.sendEmptyMessageDelayed(1, 3000L);
				}
			} else {
				dismissPD();
				ForgetPassWord.sendCount = 0;
				Activity activity1 = forgetPassWord.baseTab.mAct.mActivity;
				StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
				Toast.makeText(activity1, StringResources.getString("pay_account_pwd_modify_fail"), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/** 短信未到达: 取消重发 */
	static class CancelResendListener extends DialogClickListener {
		final ResetPwdTask task;

		CancelResendListener(ResetPwdTask outerTask) {
			task = outerTask;
		}

		/**
		 * Cancel only closes the progress dialog left open by the 113 branch, because sendCount
		 * was already reset.
		 */
		public void onDlgClick(View view) {
			task.dismissPD();
		}
	}

	static class ResendClickListener extends DialogClickListener {
		final ResetPwdTask task;

		ResendClickListener(ResetPwdTask outerTask) {
			super();
			task = outerTask;
		}

		/**
		 * Builds the same SMS text as SubmitClickListener and replaces sendSMSHandler with a
		 * sender that resubmits once the send succeeds.
		 */
		public void onDlgClick(View view) {
			String s = (new StringBuilder()).append(PayConfigHelper.getInstance(task.forgetPassWord.baseTab.mAct.mActivity)
					.getChannelFlag2()).append("#RESETPWD#")
					.append(task.forgetPassWord.baseTab.mAct.TOKEN_ID).append("#")
					.append(task.forgetPassWord.mTmpHelper.getValue("user_id", "0")).toString();
			task.forgetPassWord.sendSMSHandler = new ResendSmsSender(this,
					task.forgetPassWord.getActivity().mActivity, PayConfigHelper.getInstance(
							task.forgetPassWord.baseTab.mAct.mActivity).getSendSmsNumber(), s);
			task.forgetPassWord.sendSMSHandler.handler();
		}
	}

	/** 重发找回密码短信: 发出后再次提交 */
	static class ResendSmsSender extends SendSMSHandler {
		final ResendClickListener listener;

		ResendSmsSender(ResendClickListener listener, Activity activity, String number, String text) {
			super(activity, number, text);
			this.listener = listener;
		}

		/**
		 * Re-posts message 1, so the request and task stored by modifyPwd are sent again and the
		 * same progress dialog stays in use.
		 */
		public void getOkSendStatus(String result) {
			listener.task.forgetPassWord.mHandler.sendEmptyMessage(1);
		}

		public void getFailSendStatus(String result) {
			// A failed resend closes the progress dialog that the 113 branch left open.
			listener.task.dismissPD();
			Toast.makeText(mActivity, ResourceUtils.getString("pay_sms_send_fail_50"), Toast.LENGTH_SHORT).show();
		}
	}

	/** 轮询密码修改结果 */
	static class PollHandler extends RequestHandler {
		final ForgetPassWord forgetPassWord;

		PollHandler(ForgetPassWord forgetpassword) {
			forgetPassWord = forgetpassword;
		}

		/**
		 * Only message 1 is handled. It uses whatever request and listener were last stored
		 * through setRequest and setListener.
		 */
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				forgetPassWord.loopUserUpdate((AccountRequest) request, listener);
			}
		}
	}
}
