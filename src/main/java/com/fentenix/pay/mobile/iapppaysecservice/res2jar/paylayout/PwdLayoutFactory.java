package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;

/**
 * 修改密码页：modifypwd 内有旧密码 pay_old_pwd、新密码 pay_new_pwd、确认 pay_confirm_pwd，下面是显示密码 display_pwd_check 和提交 submit
 */
public final class PwdLayoutFactory {

	public static View createView(Activity act) {
		LinearLayout root = new LinearLayout(act);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout fields = new LinearLayout(act);
		fields.setOrientation(LinearLayout.VERTICAL);
		fields.setId(StringResources.getId("modifypwd"));
		root.addView(fields, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		for (String id : new String[] { "pay_old_pwd", "pay_new_pwd", "pay_confirm_pwd" }) {
			EditText et = new EditText(act);
			et.setId(StringResources.getId(id));
			et.setSingleLine(true);
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			fields.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		root.addView(showPassword(act));
		root.addView(submit(act));
		return root;
	}

	static CheckBox showPassword(Activity act) {
		CheckBox cb = new CheckBox(act);
		cb.setId(StringResources.getId("display_pwd_check"));
		cb.setText("显示密码");
		return cb;
	}

	static Button submit(Activity act) {
		Button b = new Button(act);
		b.setId(StringResources.getId("submit"));
		b.setText("提交");
		b.setBackgroundDrawable(ButtonDrawables.amberButton(act));
		b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return b;
	}
}
