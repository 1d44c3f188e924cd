package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.ActivityResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * 账户界面: "设置账户/修改密码" 与 "切换账户" 两个选项卡
 */
public class AAUserAccountHandler extends BaseHandler {

	TextView tab1;
	TextView tab2;
	View switchAccountView;
	View modifyPwdView;
	View setAccountView;

	public AAUserAccountHandler(BaseTab baseTab) {
		super(baseTab, ResourceUtils.getTitle("pay_account_title_50"),
				ActivityResourceHelper.createView(baseTab.mAct.mActivity));
	}

	@Override
	protected void initView(View view) {
		Activity act = getActivity().mActivity;
		tab1 = (TextView) view.findViewById(ResourceUtils.getId("tab_1"));
		tab2 = (TextView) view.findViewById(ResourceUtils.getId("tab_2"));
		LinearLayout frame = (LinearLayout) view.findViewById(ResourceUtils.getId("frame"));
		frame.removeAllViews();
		if (!TextUtils.isEmpty(getActivity().LOGINNAME)) {
			tab1.setText(ResourceUtils.getString("pay_modify_pwd_50"));
			modifyPwdView = new ModifyPwd(mBaseTab, frame).layoutView;
		} else {
			tab1.setText(ResourceUtils.getString("pay_set_account_50"));
			UserNameRegAccount setAccount = new UserNameRegAccount(mBaseTab, frame);
			setAccount.init();
			setAccountView = setAccount.layoutView;
		}
		tab2.setText(ResourceUtils.getString("pay_switch_account_50"));
		LinearLayout switchLy = new LinearLayout(act);
		switchLy.setOrientation(LinearLayout.VERTICAL);
		Button login = new Button(act);
		login.setText(ResourceUtils.getString("pay_switch_account_50"));
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().payActivityLogin();
			}
		});
		switchLy.addView(login);
		Button forget = new Button(act);
		forget.setText(ResourceUtils.getString("pay_forget_password_title_50"));
		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ForgetPassWord(mBaseTab).init();
			}
		});
		switchLy.addView(forget);
		switchAccountView = switchLy;
		switchAccountView.setVisibility(View.GONE);
		frame.addView(switchAccountView);
		tab1.setBackgroundDrawable(BoxDrawables.getSelectedTabBackground(act));
		tab1.setOnTouchListener(new AAUserAccountTab1Listener(this));
		tab2.setOnTouchListener(new AAUserAccountTab2Listener(this));
	}
}
