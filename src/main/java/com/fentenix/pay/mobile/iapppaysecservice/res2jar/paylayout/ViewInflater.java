package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

/**
 * 手机号注册页：密码 pay_pwd、显示密码 display_pwd_check、服务协议行 protocol_check_ly（内有 protocol_tv）、提交 submit
 */
public final class ViewInflater {

	public static View createView(Activity act) {
		LinearLayout root = new LinearLayout(act);
		root.setOrientation(LinearLayout.VERTICAL);
		EditText pwd = new EditText(act);
		pwd.setId(StringResources.getId("pay_pwd"));
		pwd.setSingleLine(true);
		root.addView(pwd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(PwdLayoutFactory.showPassword(act));
		LinearLayout protocol = new LinearLayout(act);
		protocol.setId(StringResources.getId("protocol_check_ly"));
		TextView protocolTv = new TextView(act);
		protocolTv.setId(StringResources.getId("protocol_tv"));
		protocol.addView(protocolTv);
		root.addView(protocol);
		root.addView(PwdLayoutFactory.submit(act));
		return root;
	}
}
