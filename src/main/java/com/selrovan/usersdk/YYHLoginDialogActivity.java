package com.selrovan.usersdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.selrovan.model.LoginErrorMsg;

import java.util.ArrayList;
import java.util.List;

public class YYHLoginDialogActivity extends FragmentActivity  {

	private FragSign2 signFragment;
	private FragRegist registFragment;

	private LoginPagerAdapter pagerAdapter;
	ViewPager viewPager;

	/** 两个tab页面的fragment集合 */
	List fragments;
	/** tab标题的下标 */
	int loginTabIndex = 0;
	int registTabIndex = 1;

	private static int orientation;
	static String appKey;
	static int appId;

	/** 传递到调用activity的回调 */
	public static CallBackListener mCallBack;
	/** tab标题项 */
	protected TextView[] mTabViews = new TextView[2];

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				mCallBack.onLoginError(this,new LoginErrorMsg(100, "取消登录"));
				return true;

			}
		}
		return super.dispatchKeyEvent(event);
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.setPkgName(this.getPackageName());
		setTheme(Res.g("style", "YYHDialogThemeLow"));
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		SdkInit.init(this);
		String token = TokenStore.getToken();

		if (!TextUtils.isEmpty(token)) {
			// token登录请求
			ToastUtil.showLoading("应用汇通行证\n登录中...",this);
			ActiveApi.attach(this, mCallBack);
			ActiveApi.loginByToken(token, "");
			
		} else {
		
			
			// 非token登录请求
			Intent intent = this.getIntent();

			if (intent == null) {
				throw new IllegalArgumentException("参数没有传入");
			}
			orientation = intent.getIntExtra(
					"orientation",
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			appId = AccountManager.getAppId(this);
			appKey = AccountManager.getAppKey(this);
			
			if (mCallBack == null) {
				throw new IllegalArgumentException("没有传入CallBackListener");
			}
			if (appId <= 0) {
				mCallBack.onLoginError(this,new LoginErrorMsg(201, "appid为空"));
				throw new IllegalArgumentException("appid为空");
			}
			if (TextUtils.isEmpty(appKey)) {
				mCallBack.onLoginError(this,new LoginErrorMsg(202, "appkey为空"));
				throw new IllegalArgumentException("appkey为空");
			}
		
			
			setRequestedOrientation((orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
							: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setContentView(Res.g("layout", "yyh_dialog_layout"));

			mTabViews[loginTabIndex] = (TextView) findViewById(Res.g("id","yyh_login"));
			mTabViews[registTabIndex] = (TextView) findViewById(Res.g("id","yyh_regist"));
			updateTabState(loginTabIndex);
			mTabViews[loginTabIndex].setOnClickListener(new LoginTabListener(
					this));
			mTabViews[registTabIndex]
					.setOnClickListener(new RegistTabListener(this));

			
			
			fragments = new ArrayList(2);
			signFragment = new FragSign2();
			registFragment = new FragRegist();
			fragments.add(signFragment);
			fragments.add(registFragment);

			pagerAdapter = new LoginPagerAdapter(this,this.getSupportFragmentManager());
			viewPager = (ViewPager) findViewById(Res.g("id", "yyh_pagercontainer"));
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem( 0);
			viewPager.setOnPageChangeListener(new LoginPageChangeListener(this));
			
		}
		
	}

	protected void updateContentViewState(int tabIndex) {
		if (tabIndex == 0) {
			signFragment.updateAreaState();
		}
	}

	/**
	 * 更新tab标签
	 */
	protected void updateTabState(int tabIndex) {
		if (tabIndex + 1 <= mTabViews.length) {
			mTabViews[tabIndex]
					.setBackgroundResource(Res
							.g("drawable", "yyh_tab_click"));
			for (int i = 0; i < mTabViews.length; i++) {
				if (tabIndex != i) {
					mTabViews[i].setBackgroundResource(Res
							.g("drawable", "yyh_tabbg_unclick"));
				}
			}
		}
	}
}
