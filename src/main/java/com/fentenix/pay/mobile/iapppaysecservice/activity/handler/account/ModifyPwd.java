/*
 * Change-password panel. It adds a layout from PwdLayoutFactory to the given container, optionally
 * applies dp margins, and wires a show-password checkbox and a submit button to the old, new and
 * confirm fields. Submit checks the old and new passwords with checkAccountValid and requires the
 * new and confirm fields to match after trimming. It then sends both passwords, DES-encrypted with
 * RANDOM_KEY, as account command 1 in a single request through PayRequestManager. PwdUpdateTask
 * shows the outcome and returns the tab to its top on code 0.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.PwdLayoutFactory;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.bean.PwdUpdateInfo;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.report.EventReporter;

public class ModifyPwd {

	private CheckBox pwdCB;
	public View layoutView;

	public ModifyPwd(final BaseTab baseTab, final ViewGroup contentView) {
		// baseTab has to be set before initView, which reads baseTab.mAct.
		this.baseTab = baseTab;
		initView(contentView);
	}

	/**
	 * The field accepts only UserAccountLogin.ACCEPTED characters while reporting the given input
	 * type.
	 */
	final void setEditTextTextStyle(final EditText EditText, final int cunroid) {
		EditText.setKeyListener(new PwdKeyListener(this, cunroid));
	}

	protected void initView(final ViewGroup contentView) {
		layoutView = PwdLayoutFactory.createView(baseTab.mAct.mActivity);
		contentView.addView(layoutView);
		// Custom margins apply only when useDefaultMargins is false. The -1, -2 arguments are
		// MATCH_PARENT width and WRAP_CONTENT height. Margins are 15 dp left and right, 20 dp top
		// and 5 dp bottom, each converted to pixels for this screen.
		if (!LayoutFlags.useDefaultMargins) {
			LinearLayout linearlayout = (LinearLayout) layoutView.findViewById(ResourceUtils
					.getId("modifypwd"));
			android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
					-1, -2);
			int i = DensityUtil.dipToPx(5.0F, baseTab.mAct.mActivity);
			int j = DensityUtil.dipToPx(15F, baseTab.mAct.mActivity);
			int k = i;
			int l = DensityUtil.dipToPx(20F, baseTab.mAct.mActivity);
			int i1 = j;
			layoutparams.setMargins(i1, l, j, k);
			linearlayout.setLayoutParams(layoutparams);
		}
		pwdCB = (CheckBox) layoutView.findViewById(ResourceUtils
				.getId("display_pwd_check"));
		if (!LayoutFlags.useDefaultMargins) {
			// The checkbox wraps its content on both axes and gets 15 dp side margins with none at
			// top or bottom.
			android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(
					-2, -2);
			int j1 = DensityUtil.dipToPx(15F, baseTab.mAct.mActivity);
			layoutparams1.setMargins(j1, 0, j1, 0);
			pwdCB.setLayoutParams(layoutparams1);
		}
		pwdCB.setChecked(false);
		EditText editText1 = (EditText) layoutView
				.findViewById(ResourceUtils.getId("pay_old_pwd"));
		EditText editText2 = (EditText) layoutView
				.findViewById(ResourceUtils.getId("pay_new_pwd"));
		EditText editText3 = (EditText) layoutView
				.findViewById(ResourceUtils.getId("pay_confirm_pwd"));
		Button modifyButton = (Button) layoutView.findViewById(ResourceUtils
				.getId("submit"));
		// Both listeners get the same three field references, so showing the text and submitting
		// always act on the same fields.
		pwdCB.setOnCheckedChangeListener(new ShowPwdCheckListener(this, editText1,
				editText2, editText3));
		modifyButton.setOnClickListener(new SubmitClickListener(this, editText1,
				editText2, editText3));
	}

	BaseTab baseTab;

	/** 显示/隐藏三个密码框 */
	static class ShowPwdCheckListener implements CompoundButton.OnCheckedChangeListener {
		final ModifyPwd modifyPwd;
		final EditText[] edits;

		ShowPwdCheckListener(ModifyPwd modifyPwd, EditText oldPwd, EditText newPwd, EditText confirmPwd) {
			this.modifyPwd = modifyPwd;
			edits = new EditText[] { oldPwd, newPwd, confirmPwd };
		}

		/**
		 * All three fields switch together. For example, checked gives 0x01 | 0x90 = 0x91 for each
		 * field, and the cursor is put back at the end.
		 */
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int type = InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_TEXT_VARIATION_PASSWORD);
			for (EditText e : edits) {
				e.setInputType(type);
				modifyPwd.setEditTextTextStyle(e, type);
				e.setSelection(e.getText().length());
			}
		}
	}

	/** 提交修改密码: 旧密码、新密码与确认 */
	static class SubmitClickListener implements View.OnClickListener {
		final ModifyPwd modifyPwd;
		final EditText oldPwd;
		final EditText newPwd;
		final EditText confirmPwd;

		SubmitClickListener(ModifyPwd modifyPwd, EditText oldPwd, EditText newPwd, EditText confirmPwd) {
			this.modifyPwd = modifyPwd;
			this.oldPwd = oldPwd;
			this.newPwd = newPwd;
			this.confirmPwd = confirmPwd;
		}

		public void onClick(View view) {
			PayActivity act = modifyPwd.baseTab.mAct;
			// The confirm field is not passed to checkAccountValid; it only has to equal the new
			// password.
			if (!UserAccountLogin.checkAccountValid(act.mActivity, oldPwd, false)
					|| !UserAccountLogin.checkAccountValid(act.mActivity, newPwd, false)) {
				return;
			}
			String newText = newPwd.getText().toString().trim();
			// Both sides are trimmed before comparing, so "abc123 " and "abc123" match.
			if (!newText.equals(confirmPwd.getText().toString().trim())) {
				Toast.makeText(act.mActivity, ResourceUtils.getString("pay_pwd_not_same_50"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			NetworkUtils.hideSoftInput(act.mActivity);
			EventReporter.getInstance(act.mActivity).report(2202);
			PwdUpdateInfo info = new PwdUpdateInfo();
			info.oldPwd = DesProxy.encrypt(oldPwd.getText().toString().trim(), act.RANDOM_KEY);
			info.newPwd = DesProxy.encrypt(newText, act.RANDOM_KEY);
			AccountRequest request = new AccountRequest();
			request.setBody(info);
			request.setCommand(1);
			StringResources.setContext(act.mActivity);
			String tip = StringResources.getString("pay_loading_update_info");
			// Sent once with no polling or retry. The task handles the single reply.
			PayRequestManager.getInstance().sendPassportVerifyRequest(act, request,
					new PwdUpdateTask(this, act.mActivity, tip));
		}
	}

	static class PwdUpdateTask extends ProgressTask {
		final SubmitClickListener clickListener;

		PwdUpdateTask(SubmitClickListener clickListener, Activity activity, String s) {
			super(activity, s);
			this.clickListener = clickListener;
		}

		public void onPostExeute(BaseResponse baseresponse) {
			// The base handling runs before the result toast.
			super.onPostExeute(baseresponse);
			if (baseresponse.getCode() == 0) {
				Activity activity = clickListener.modifyPwd.baseTab.mAct.mActivity;
				StringResources.setContext(clickListener.modifyPwd.baseTab.mAct.mActivity);
				Toast.makeText(activity, StringResources.getString("pay_account_pwd_modify_succ"), Toast.LENGTH_SHORT)
						.show();
				clickListener.modifyPwd.baseTab.back2Top();
			} else {
				Activity activity1 = clickListener.modifyPwd.baseTab.mAct.mActivity;
				StringResources.setContext(clickListener.modifyPwd.baseTab.mAct.mActivity);
				Toast.makeText(activity1, StringResources.getString("pay_account_pwd_modify_fail"), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/** 密码框只接受字母数字 */
	static class PwdKeyListener extends NumberKeyListener {
		final int inputType;

		PwdKeyListener(ModifyPwd modifyPwd, int inputType) {
			this.inputType = inputType;
		}

		/**
		 * Reports the input type the field was given, so the keyboard keeps its hidden or visible
		 * password mode.
		 */
		public int getInputType() {
			return inputType;
		}

		/**
		 * The accepted character set is shared with UserAccountLogin.
		 */
		protected char[] getAcceptedChars() {
			return UserAccountLogin.ACCEPTED;
		}
	}
}
