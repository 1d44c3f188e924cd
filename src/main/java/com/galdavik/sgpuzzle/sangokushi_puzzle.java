/*
 * Runs the Cocos2d-x game. The static block loads the native library, and onCreateView supplies a
 * GL surface with a stencil buffer. onCreate stores the instance in the static fields me and
 * mContext, then sets up CallLocal, AppBillingManager, an overlay sign-out button and a wake lock.
 * The public static helpers reach the activity only through those static fields, so they depend on
 * onCreate having run first. Pause and menu events go to GHome through doExtend, billing results
 * go to AppBillingManager, and the static showFlag is cleared on create, stop and restart.
 */
package com.galdavik.sgpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.ghome.sdk.GHome;
import com.quararex.ghome.sdk.common.IGHomeApi;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import jp.co.zenvanex.sangokushi.AppBillingManager;
import jp.co.zenvanex.sangokushi.CallLocal;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class sangokushi_puzzle extends Cocos2dxActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and used by launchUrl; it stays null until the first instance is created.
	 */
	private static Activity me = null;

	@Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("sangokushi_puzzle@onStop","sangokushi_puzzle@onStop");
        showFlag=false;
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        // The config 5, 6, 5, 0, 16, 8 requests RGB565 colour with no alpha, a 16-bit depth buffer
        // and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// sangokushi_puzzle should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
    }
    
    static {
        // Runs once when the class loads, before any instance exists, so libgame.so is loaded
        // before any native code is called.
        System.loadLibrary("game");
    }
    
	private LocationListener locationListener = null;
	private LocationManager locationManager = null;
	@SuppressWarnings("deprecation")
	private PowerManager pm = null;
	@SuppressWarnings("deprecation")
	private PowerManager.WakeLock wakelock = null;
	private boolean gpsEnabled = false;	

    static final int REFRESH = 1000;
	static Button googleSignOut;
	private static final int WC = FrameLayout.LayoutParams.WRAP_CONTENT;

	public static String generateUUID()
    {
        return UUID.randomUUID().toString();
    }
	/**
	 * Reads a public static int field by name through reflection, so
	 * getResourceByName(R.string.class, "signOut") gives that string's id. Returns -1 when clazz
	 * is null or the lookup throws, for example on a missing field, after printing the stack
	 * trace.
	 */
	public static int getResourceByName(final Class clazz, final String name) {
		int nRet = -1;
		if (clazz != null) {
			try {
				Field field = clazz.getField(name);
				if (field != null) {
					nRet = field.getInt(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return nRet;
	}
	/**
	 * Inclusive range test that accepts the bounds in either order. isBetween(10, 2, 5) takes the
	 * else branch, finds 5 neither below 2 nor above 10, and returns true. When x equals y, only a
	 * target equal to x passes.
	 */
	public static boolean isBetween(final int x, final int y, final int target) {
		boolean isBetween = true;
		if (y > x) {
			if (target < x || target > y) {
				isBetween = false;
			}
		} else {
			if (target < y || target > x) {
				isBetween = false;
			}
		}
		return isBetween;
	}
	/**
	 * Needs me to have been set by onCreate; the VIEW intent lets the system choose which app
	 * handles url.
	 */
	public static void launchUrl(String url) {
		Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		me.startActivity(intent);
	}
	private static void loginAlertShow(String error) {
		// Uses the static mContext for both the dialog and its strings, so onCreate must have run;
		// the OK button only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(com.galdavik.sgpuzzle.yyh.R.string.kakunin)).setMessage(error + mContext.getString(com.galdavik.sgpuzzle.yyh.R.string.SignInError))
		.setPositiveButton("OK", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}}).show();
	}
	/**
	 * Stores isHide in showFlag at once, while the view change is posted to the UI thread. Only
	 * false changes the button, hiding it with GONE; true leaves it as it is.
	 */
	public static void showHideGoogleButton(final boolean isHide) {
		showFlag=isHide;

		((sangokushi_puzzle) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (!isHide) googleSignOut.setVisibility(View.GONE);
			}});
	}
	public static void showLeaderboards() {
		((sangokushi_puzzle) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}});
	}
	public static void showAchievements() {
		((sangokushi_puzzle) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}});
	}
	public static void updateAchievement(String achievementKey, int score)
	{
	}
	public static void updateTopScoreLeaderboard(final int score) {

	}

	public static void unlockAchievementSkill(String text){
		// getResourceByName returns -1 when no string resource has this name, and text is then
		// left unchanged; otherwise text is replaced by the resolved string.
		int id=getResourceByName(R.string.class,text);
		if(id!=-1)
		{
			text=mContext.getResources().getString(id);
		}
	}
	/**
	 * Set in onCreate and cast to sangokushi_puzzle by the static helpers so they can reach
	 * runOnUiThread.
	 */
	static Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// me is assigned before the CallLocal and billing setup, while mContext is assigned only
		// after it.
		me = this;
		CallLocal.onCreate(this);
		AppBillingManager.initialize(this, null);

		mContext = this;
		googleSignOut= new Button(this);
		FrameLayout.LayoutParams layout=new FrameLayout.LayoutParams(WC,WC,Gravity.TOP);
		// The top margin is one sixteenth of the display height, so 80 px on a display 1280 px
		// tall, with a 5 px left margin.
		layout.setMargins(5, (this.getWindowManager().getDefaultDisplay().getHeight()/16), 0, 0);
		this.addContentView(googleSignOut, layout);
		googleSignOut.setOnClickListener(this);
		googleSignOut.setText(com.galdavik.sgpuzzle.yyh.R.string.signOut);
		// Id 2 matches a case in onClick.
		googleSignOut.setId(2);
		// Posts a hide to the UI thread; showFlag is then reset to false.
		showHideGoogleButton(false);
		showFlag=false;
		pm=(PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is held;
		// creating the lock does not acquire it.
		wakelock=pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
	}
	
	private long[] GPSParamLong=new long[1];
	private float[] GPSParamFloat=new float[2];	
	private double[] GPSParamDouble=new double[4];
	private double[] GPSParam=new double[7];
	
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
  		Log.d("sangokushi_puzzle@onActivityResult","sangokushi_puzzle@onActivityResult");
      	// For every request code, the location settings are read and then set to false before the
      	// billing manager sees the result.
      	CallLocal.getLocationSettings();
      	CallLocal.setLocationSettings(false);
      	AppBillingManager.handleActivityResult(requestCode, resultCode, data);
    }

    private TextView makeText(String txt, String tag) {
        TextView tv = new TextView(this);
        tv.setText(txt);
        tv.setTag(tag);
        tv.setLayoutParams(new LinearLayout.LayoutParams(WC, WC));
        return tv;
    }

    /**
     * Integer division truncates at each step: 1536 gives 1536/1024 = 1, so "1KB"; 3,000,000 gives
     * 2929 KB, then 2929/1024 = 2, so "2MB".
     */
    private String num2str(long x) {
        String str;

        if (x < 1024) {
            str = x + "B";
        }
        else {
            x = x / 1024;
            if (x < 1024) {
                str = x + "KB";
            }
            else {
                str = (x / 1024) + "MB";
            }
        }
        return str;
    }

    /**
     * Static, so every instance shares it; it is cleared in onCreate, onStop and onRestart and set
     * by showHideGoogleButton.
     */
    private static boolean showFlag = false;
    Toast toast;

    private Runtime runtime;
    private long freeMomory; //free test memory
    private long totalMemory; //total test memory
    private long javaHeap;//APP Java code theap
    private long nativeHeap; //APP jni code theap
    private long appHeap;//APP total theap
    private long appMax; //maximum theap memory for this APP
    private long linuxHeap; //Total Linux Heap

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the exit entry with item id 1 and order 0.
		menu.add(0, 1, 0,mContext.getString(com.galdavik.sgpuzzle.yyh.R.string.gameExit));
		return super.onCreateOptionsMenu(menu);
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any selected item sends extend code 1005 to GHome, and the callback kills this process
		// whatever response code comes back. Returning false marks the item as not consumed.
		GHome.getInstance().doExtend(
				this,
				1005,
				null,
				new IGHomeApi.Callback() {
					@Override
					public void callback(int responstCode, String errMsg, Map pkt) {
						android.os.Process.killProcess(android.os.Process.myPid());     //获取PID 
					}
				});
		return false;
	}
	
	public void onRestart(){
		super.onRestart();
  		Log.d("sangokushi_puzzle@onRestart","sangokushi_puzzle@onRestart");
  		showFlag=false;
	}


    public void onClick(View v) {
        switch(v.getId()) {
        case 1:
            break;
        case 2:
            break;
        }
    }

	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}
	
	public void onResume(){
		super.onResume();
  		Log.d("sangokushi_puzzle@onResume","sangokushi_puzzle@onResume");
	}

    @Override
	public void onPause()
    {
    	super.onPause();
  		Log.d("sangokushi_puzzle@onPause","sangokushi_puzzle@onPause");
        // Reports the pause to GHome with extend code 1004; the reply is ignored.
        GHome.getInstance().doExtend(
                this,
                1004,
                null,
                new IGHomeApi.Callback()
                    {
                    @Override
                    public void callback(int responstCode, String errMsg, Map pkt) {
                    }
                });
    }

    @Override
	public void onDestroy()
	{
		super.onDestroy();
		// GHome is released after the superclass teardown, then CallLocal's idle-timer setting is
		// passed false.
		GHome.getInstance().destroy(this);
	    CallLocal.setIdleTimerDisable(false);
	}
}
