package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.PwdLayoutFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

public class ModifyPwd {

	private CheckBox pwdCB;
	public View layoutView;

	public ModifyPwd(final BaseTab baseTab, final ViewGroup contentView) {
		this.baseTab = baseTab;
		initView(contentView);
	}

	final void setEditTextTextStyle(final EditText EditText, final int cunroid) {
		EditText.setKeyListener(new ModifyPwd$3(this, cunroid));
	}

	protected void initView(final ViewGroup contentView) {
		layoutView = PwdLayoutFactory.createView(baseTab.mAct.mActivity);
		contentView.addView(layoutView);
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
		pwdCB.setOnCheckedChangeListener(new ModifyPwd$1(this, editText1,
				editText2, editText3));
		modifyButton.setOnClickListener(new ModifyPwd$2(this, editText1,
				editText2, editText3));
	}

	BaseTab baseTab;
}
