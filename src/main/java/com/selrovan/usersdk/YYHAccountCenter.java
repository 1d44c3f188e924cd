package com.selrovan.usersdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 *
 */
public class YYHAccountCenter extends FragmentActivity{
	
	
	private TextView[] tabViews;	//存储所有标签的引用
	ImageView cursor;
	
	
	float screenWidth;
	private float cursorWidth;
	float cursorOffset;
	
	private CenterPagerAdapter pagerAdapter;
	ViewPager viewPager;
	
	
	private FragCenterFirstPage firstPage;
	FragCenterActivePage activePage;
	FragCenterMainFeaturePage mainFeaturePage;
	private FragCenterAboutPage aboutPage;
	private FragCenterTipsPage tipsPage;
	
	ArrayList fragments;
	
	/**回调**/
	public static AccountCenterListener mListener;
	
	/**默认竖屏**/		
	private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	static Account currentAccount ;
	private int appId;
	private String appKey;
	private int startPage;
	static List installedApps;
	
	@Override
	protected void onResume() {
		super.onResume();
		installedApps = getPackageManager().getInstalledApplications(0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.setPkgName(getPackageName());
		Boolean isRight = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(AccountManager.isLogin(this)){
			
			currentAccount = AccountManager.getCurrentUser();
			
			Intent intent = getIntent();
						
			if(intent != null){
				
				
				appId = intent.getIntExtra("appid", 0);
				appKey = intent.getStringExtra("appKey");
				startPage = intent.getIntExtra("startPage",0);
				if(!(appId == 0 || TextUtils.isEmpty(appKey))){
						
					orientation = intent.getIntExtra(
							"orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					
					if(orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					}
					setRequestedOrientation(orientation);

					boolean isFullScreen = intent.getBooleanExtra(
							"fullscreen", true);
					if (isFullScreen) {
						this.getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}

				}else{
					isRight = false;
				}
			
			}else{
				isRight = false;
			}

			if(!isRight){
				finish();
			}else{
				setContentView(Res.g("layout", "yyh_accountcenter_layout"));
				ActiveApi.attach(this, null);
				ActiveApi.start();
				viewPager = (ViewPager) findViewById(Res.g("id", "yyh_center_pagercontainer"));
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(0);
				viewPager.setOnPageChangeListener(new  CenterPageChangeListener(this));
				fragments = new ArrayList();
				
				firstPage = new FragCenterFirstPage();
				
				activePage = new FragCenterActivePage();
				mainFeaturePage = new FragCenterMainFeaturePage(); 
				aboutPage = new FragCenterAboutPage();
				tipsPage = new FragCenterTipsPage();
				
				fragments.add(firstPage);
				fragments.add(activePage);
				fragments.add(tipsPage);
				fragments.add(mainFeaturePage);
				fragments.add(aboutPage);
				
				pagerAdapter = new CenterPagerAdapter(this, getSupportFragmentManager());
				initViews();
				
				
				
				viewPager = (ViewPager) findViewById(Res.g("id", "yyh_center_pagercontainer"));
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(startPage);
				viewPager.setOnPageChangeListener(new  CenterPageChangeListener(this));
				bindListeners();
			}
			

		}else{
			finish();
			ToastUtil.show(this, "您尚未登录");
		}
	}

	private void initViews() {
		tabViews = new TextView[5];
		tabViews[0] = (TextView) findViewById(Res.g("id", "yyh_center_tv_shouye"));
		tabViews[1] =(TextView) findViewById(Res.g("id", "yyh_center_tv_huodong"));
		tabViews[3] =(TextView) findViewById(Res.g("id", "yyh_center_tv_jingpin"));
		tabViews[4] =(TextView) findViewById(Res.g("id", "yyh_center_tv_about"));
		tabViews[2] =(TextView) findViewById(Res.g("id", "yyh_center_tv_tips"));
		for(int i = 0;i < this.tabViews.length ;i++){
			tabViews[i].setTextColor(getResources().getColor(
					Res.g("color", "yyh_center_unselected")));
		}
		cursor = (ImageView)findViewById(Res.g("id", "yyh_center_cursor"));
		
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			screenWidth = this.getWindowManager().getDefaultDisplay().getWidth() > this.getWindowManager().getDefaultDisplay().getHeight() ? this.getWindowManager().getDefaultDisplay().getWidth() : this.getWindowManager().getDefaultDisplay().getHeight();
		} else {
			screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		}
		
		cursorWidth = BitmapFactory.decodeResource(getResources(), Res.g("drawable", "yyh_cursor")).getWidth();
		cursorOffset = (screenWidth/5f - cursorWidth)/2;
		
		this.selectTab(this.startPage); 
		
		
	}
	
	private void bindListeners() {
			
		for(int i = 0;i < this.tabViews.length ;i++){
			tabViews[i].setOnClickListener( new TabClickListener(this, i));
		}
		if(startPage == 3){
			mainFeaturePage.loadData();
		}
		if(startPage == 1){
			activePage.loadData();
		}
	}

	/** 页面滑动时移动游标 */
	static void moveCursor(YYHAccountCenter center, int position, int offsetPixels) {
		Matrix matrix = new Matrix();
		matrix.postTranslate(center.cursorOffset + center.screenWidth / 5.0F * position + offsetPixels / 5, 0.0F);
		center.cursor.setImageMatrix(matrix);
	}
	
	final void selectTab(int i){
		for(int j = 0;j < this.tabViews.length ;j++){
			if(j == i){
				tabViews[j].setTextColor(getResources().getColor(Res.g("color", "yyh_center_selected")));
				tabViews[j].invalidate();
			}
			else {
				tabViews[j].setTextColor(getResources().getColor(Res.g("color", "yyh_center_unselected")));
				tabViews[j].invalidate();
			}
		}
		Matrix matrix = new Matrix();
		matrix.postTranslate( (i*screenWidth/5) + cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	

}
