package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

/** 横屏: 充值按钮, 面额取所选面额或输入的元数 */
class AGameCardChargeHandler$9 implements View.OnClickListener {
	final AGameCardChargeHandler handler;

	AGameCardChargeHandler$9(AGameCardChargeHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		String deno = handler.isInputDeno ? handler.inputET.getText().toString().trim()
				: ((String) handler.lst.get(handler.amountIndex)).replace("元", "").trim();
		if (checkCard(handler, deno)) {
			handler.diankaCharge();
		}
	}

	/** 校验卡号 (9 位以上)、密码 (8 位以上) 与面额 (1 到 1000 元), 通过时记下它们 */
	static boolean checkCard(AGameCardChargeHandler handler, String deno) {
		NetworkUtils.hideSoftInput(handler.getActivity().mActivity);
		String id = handler.cardNumET.getText().toString().trim();
		String pwd = handler.cardPwdET.getText().toString().trim();
		StringResources.init(handler.getActivity().mActivity);
		String error = null;
		if (TextUtils.isEmpty(id)) {
			error = StringResources.getString("pay_pleast_input_id");
		} else if (TextUtils.isEmpty(pwd)) {
			error = StringResources.getString("pay_pleast_input_pwd");
		} else if (id.length() < 9) {
			error = StringResources.getString("pay_card_no_min_error", 9);
		} else if (pwd.length() < 8) {
			error = StringResources.getString("pay_card_pwd_min_error", 8);
		} else if (!handler.validateEditInput(deno, 1000, 1)) {
			error = StringResources.getString("pay_input_correct_deno");
		}
		if (error != null) {
			Toast.makeText(handler.getActivity().mActivity, error, Toast.LENGTH_SHORT).show();
			return false;
		}
		handler.diankaID = id;
		handler.diankaPWD = pwd;
		handler.diankaDeno = deno;
		return true;
	}
}
