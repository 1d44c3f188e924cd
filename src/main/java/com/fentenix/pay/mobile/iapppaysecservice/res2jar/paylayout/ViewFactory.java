package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyEditText;

/**
 * 找回密码页：新密码 pay_pwd、显示密码 display_pwd_check、提交 submit、客服邮箱 email 与电话 phone
 */
public final class ViewFactory {

	public static View createView(Activity act) {
		LinearLayout root = new LinearLayout(act);
		root.setOrientation(LinearLayout.VERTICAL);
		MyEditText pwd = new MyEditText(act);
		pwd.setId(StringResources.getId("pay_pwd"));
		pwd.setSingleLine(true);
		root.addView(pwd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(PwdLayoutFactory.showPassword(act));
		root.addView(PwdLayoutFactory.submit(act));
		TextView email = new TextView(act);
		email.setId(StringResources.getId("email"));
		root.addView(email);
		TextView phone = new TextView(act);
		phone.setId(StringResources.getId("phone"));
		root.addView(phone);
		return root;
	}
}
