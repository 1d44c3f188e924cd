package com.selrovan.usersdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class YYHMainActivity extends Activity {
	
	YYHToolBar toolBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Res.setPkgName(this.getPackageName());
		setContentView(Res.g("layout","yyh_activity_main"));
		LinearLayout container = (LinearLayout) findViewById(Res.g("id", "yyh_container"));
		
		/* 运营展示 */
		AccountManager.openYYHSplash(this,1,3000L,new SplashCallback(this));
	
		/* 控件 */
		new Button(this);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Button openCenterBtn = new Button(this);
		
		Button hiddenTooltBtn = new Button(this);
		Button showToolBtn = new Button(this);
		Button openNormalActive = new Button(this);
		Button openSpecialActive = new Button(this);
		
	
		/* 打开用户中心 */
		openCenterBtn.setText("打开用户中心");
		openCenterBtn.setOnClickListener(new OpenCenterListener(this));
		container.addView(openCenterBtn,params);
		
		/* 隐藏tooltbar */
		hiddenTooltBtn.setVisibility(View.VISIBLE);
		showToolBtn.setVisibility(View.GONE);
		hiddenTooltBtn.setText("隐藏toolbar");
		hiddenTooltBtn.setOnClickListener(new HideToolbarListener(this,hiddenTooltBtn,showToolBtn));
		container.addView(hiddenTooltBtn,params);
		
		/* 显示 tooltbar*/
		showToolBtn.setText("显示toolbar");
		showToolBtn.setOnClickListener(new ShowToolbarListener(this, hiddenTooltBtn, showToolBtn));
		container.addView(showToolBtn,params);
		
		/* 打开活动 */
		openNormalActive.setText("普通活动");
		openSpecialActive.setText("专属活动");
		openNormalActive.setOnClickListener(new NormalActivityListener(this));
		container.addView(openNormalActive,params);
		openSpecialActive.setOnClickListener(new SpecialActivityListener(this));
		container.addView(openSpecialActive,params);
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
}
