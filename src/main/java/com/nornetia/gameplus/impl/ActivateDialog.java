package com.nornetia.gameplus.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.my_activateCodeCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.util.ResourceUtil;
import com.nornetia.gameplus.util.StringUtils;
import com.nornetia.gameplus.util.ToastUtil;

/** 激活码对话框：按 mid（用户 id）验证激活码，成功后关闭；取消时回调 -100。 */
public class ActivateDialog extends BaseDialog {
	public static boolean hasShowDialog = false;

	private final Activity act;
	private final my_activateCodeCallback callback;
	private final String phone;
	private final String userid;
	private boolean activated;

	public ActivateDialog(Activity act, int theme, my_activateCodeCallback callback, String phone, String userid) {
		super(act, theme);
		this.act = act;
		this.callback = callback;
		this.phone = phone;
		this.userid = userid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		setContentView(ResourceUtil.getLayoutId(act, Assembly.isPortrait ? "gl_login_activate_portrait" : "gl_login_activate"));
		hasShowDialog = true;
		final EditText code = (EditText) findViewById(ResourceUtil.getId(act, "gl_edit_login_activate"));
		findViewById(ResourceUtil.getId(act, "gl_btn_login_submit")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String c = code.getText().toString().trim();
				if (StringUtils.isBlank(c)) {
					ToastUtil.showMessage(act, "请输入激活码");
					return;
				}
				sendMessage(SHOW_PROGRESS);
				GamePlus.my_activateCode(act, callback, phone, userid, c, new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message msg) {
						ActivateDialog.this.sendMessage(REMOVE_PROGRESS);
						if (msg.what == 0) {
							activated = true;
							hasShowDialog = false;
							dismiss();
						}
					}
				});
			}
		});
		findViewById(ResourceUtil.getId(act, "gl_button_close")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
	}

	@Override
	public void cancel() {
		super.cancel();
		hasShowDialog = false;
		if (!activated && callback != null) {
			callback.callback(-100, null);
		}
	}
}
