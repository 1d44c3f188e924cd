/*
 * Shows the app's stored push messages one at a time in a WebView, with left and right arrows and
 * a page counter. onCreate, onNewIntent and the DISPLAY_MESSAGE receiver take the current message,
 * then onPrepareData rebuilds the list from the package's url file and posts REFRESH to the
 * main-looper handler. onRefresh then selects that message's index, and loadCurrentUrl loads it.
 * PushWebViewClient writes pageUrl and posts progress codes 0 and 1 to the same handler. The
 * "gameplus" bridge gates its package and browser calls on isMessagePage. finish drops the shown
 * message from the file and cancels its notification unless PUSH_NEED_DELETE is false.
 */
package com.belvatro.jf.sdk.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatro.jf.sdk.push.model.MessageModel;
import com.belvatro.jf.sdk.push.util.PushLog;
import com.belvatro.jf.sdk.push.util.ResourceUtil;
import com.belvatro.jf.sdk.push.util.StringUtils;
import com.belvatro.jf.sdk.share.util.ToastUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class PushActivity extends Activity {

	private final String TAG = "PushActivity";

	// Handler message codes, sharing one queue with SHOW_PROGRESS and REMOVE_PROGRESS, so all five
	// values must stay distinct.
	public static final int GO_RIGHT = 3;
	public static final int GO_LEFT = 4;
	public static final int REFRESH = 2;

	// PushWebViewClient posts the literals 0 and 1, so these two values must not change.
	private static final int SHOW_PROGRESS = 0;
	private static final int REMOVE_PROGRESS = 1;

	WebView mWebView;
	MessageModel mMessageModel;
	private RelativeLayout rootView;
	// Message whose file entry and notification finish removes; set only when PUSH_NEED_DELETE is
	// absent or true.
	private MessageModel deleteMessage;

	private TextView pages;
	private ImageView leftBtn;
	private ImageView rightBtn;

	private TextView titleView;
	private ImageView iconView;
	ProgressBar mProgressBar;

	// Deserialized MessageModel entries in file order, rebuilt from scratch by each onPrepareData
	// call.
	private ArrayList mssages = new ArrayList(1);

	// Position of the shown message; loadCurrentUrl clamps it into the list's range.
	private int currentIndex = 0;

	/** 当前消息地址的主机，以及页面开始载入时由 PushWebViewClient 记下的地址 */
	private volatile String messageHost;
	volatile String pageUrl;

	/** 只有当前消息所在主机的页面能用查询、打开应用和浏览器的接口 */
	private boolean isMessagePage() {
		// Appending "" keeps a null pageUrl, before any page has started, from reaching Uri.parse
		// as null.
		String host = Uri.parse(pageUrl + "").getHost();
		return host != null && host.equals(messageHost);
	}

	// No bounds check here; loadCurrentUrl clamps, so going left from 0 gives -1 and then 0 again.
	final void goLeft() {
		currentIndex--;
		loadCurrentUrl();
	}

	final void goRight() {
		currentIndex++;
		loadCurrentUrl();
	}

	private void initUI() {
		iconView = (ImageView) findViewById(ResourceUtil.getId(
				this, "gl_push_icon"));
		iconView.setImageResource(getApplicationInfo().icon);
		titleView = (TextView) findViewById(ResourceUtil.getId(
				this, "gl_push_title"));
		titleView.setText(getApplicationInfo().loadLabel(getPackageManager())
				.toString());
		pages = (TextView) findViewById(ResourceUtil.getId(this,
				"gl_push_pages"));

		leftBtn = (ImageView) findViewById(ResourceUtil.getId(this,
				"gl_btn_left"));
		rightBtn = (ImageView) findViewById(ResourceUtil.getId(this,
				"gl_btn_right"));

		// The arrows post to the handler instead of paging directly, so every index change runs in
		// handleMessage on the main looper.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendMessage(GO_LEFT);
			}
		});

		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendMessage(GO_RIGHT);
			}
		});

		rootView = (RelativeLayout) findViewById(ResourceUtil.getId(this,
				"gl_push_root"));

		// Tapping the root layout closes the activity, which also runs the deletion in finish.
		rootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		mWebView = (WebView) findViewById(ResourceUtil.getId(this,
				"gl_push_webview"));

		WebSettings webSettings = mWebView.getSettings();

		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);

		webSettings.setJavaScriptEnabled(true);
		// Exposes this activity's @JavascriptInterface methods to page scripts under the name
		// gameplus.
		mWebView.addJavascriptInterface(this, "gameplus");

		mWebView.setWebViewClient(new PushWebViewClient(this));
		mWebView.setWebChromeClient(new PushWebChromeClient(this));

		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setScrollbarFadingEnabled(false);

		mProgressBar = (ProgressBar) findViewById(ResourceUtil.getId(this,
				"gl_push_progressbar"));
		mProgressBar.setVisibility(View.INVISIBLE);
	}

	private void loadCurrentUrl() {

		if (mssages != null && mssages.size() > 0) {

			if (currentIndex < 0)
				currentIndex = 0;

			if (currentIndex >= mssages.size())
				currentIndex = mssages.size() - 1;

			MessageModel msgModel = (MessageModel) mssages.get(currentIndex);

			String url = msgModel.get_u();

			// Recorded before loading so isMessagePage compares against the new message; a null
			// URL gives a null host, and isMessagePage then returns false.
			messageHost = Uri.parse(url + "").getHost();
			mWebView.loadUrl(url + "");

			// For example, index 1 of three messages shows "2/3".
			pages.setText((currentIndex + 1) + "" + "/" + mssages.size());

			StringBuilder titleBuilder = new StringBuilder();
			titleBuilder.append(getApplicationInfo().loadLabel(
					getPackageManager()).toString());
			titleBuilder.append(" (").append(mssages.size()).append("条)");
			titleView.setText(titleBuilder.toString());

			// Arrows are hidden at the ends, so a single message hides both.
			if (currentIndex == 0) {
				leftBtn.setVisibility(View.INVISIBLE);
			} else {
				leftBtn.setVisibility(View.VISIBLE);
			}

			if (currentIndex == mssages.size() - 1) {
				rightBtn.setVisibility(View.INVISIBLE);
			} else {
				rightBtn.setVisibility(View.VISIBLE);
			}

		} else {
			// With no messages the index resets and the counter and arrows are cleared.
			currentIndex = 0;
			leftBtn.setVisibility(View.INVISIBLE);
			rightBtn.setVisibility(View.INVISIBLE);
			pages.setText("");
		}
	}

	// JavaScript bridge calls arrive off the main thread, so paging and refresh go through the
	// main-looper handler instead of touching views directly.
	final void sendMessage(int what) {
		mHandler.sendMessage(mHandler.obtainMessage(what));
	}

	@JavascriptInterface
	public void alert(String message) {
		PushLog.println("web calling: alert");
		ToastUtil.showMessage(PushActivity.this, message);
	}

	@JavascriptInterface
	public void closeWindow() {
		PushLog.println("web calling: closeWindow");
		finish();
	}

	// Reached from the root tap, closeWindow and openApp.
	public void finish() {

		if (getIntent().getBooleanExtra("PUSH_NEED_DELETE", true)
				&& deleteMessage != null) {

			// Pattern.quote makes the serialized item literal in the regex; only its first exact
			// occurrence with its "\t\n" separator is removed.
			String packageName = "" + getPackageName();
			String fileContent = PushFileUtil.readUrlFile(packageName);

			String item = deleteMessage.serializ();

			if (item != null) {
				PushFileUtil.saveUrlFile(packageName,
						fileContent.replaceFirst(Pattern.quote(item + "\t\n"), ""));
			}

			String saveKey = deleteMessage.getSaveKey();

			// The message count, notification id and cancel are all keyed by the message's save
			// key.
			PushFileUtil.resetMsgCount(PushActivity.this, saveKey);

			int notifyId = PushFileUtil.getPushMsgNId(PushActivity.this,
					saveKey);

			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			nm.cancel(notifyId);

			// Cleared so a second finish does not repeat the removal.
			deleteMessage = null;
		}

		super.finish();
	}

	@JavascriptInterface
	public void goBack() {
		if (mWebView.canGoBack()) {
			PushLog.info(TAG, "goBack");
			mWebView.goBack();
		}
	}

	@JavascriptInterface
	public boolean isInstalled(String pkg) {

		// True only when the package name is non-empty, the current page is on the message's host,
		// and the package lookup succeeds; the lookup throws for an unknown package.
		if (StringUtils.isNull(pkg) || !isMessagePage()) {
			return false;
		}

		try {
			getPackageManager().getPackageInfo(pkg,
					PackageManager.GET_ACTIVITIES);
			return true;

		} catch (Exception e) {
			return false;
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushLog.info(TAG, "onCreate");
		setContentView(ResourceUtil.getLayoutId(this,
				"gl_push_activity_layout"));

		initUI();

		if (getIntent() != null) {
			mMessageModel = (MessageModel) getIntent().getSerializableExtra(
					"PUSH_MESSAGE");

			// A missing PUSH_NEED_DELETE extra counts as true.
			if (getIntent().getBooleanExtra("PUSH_NEED_DELETE", true)
					&& mMessageModel != null) {

				deleteMessage = mMessageModel;
			}
		}

		// The list is loaded now, but the page loads later, when the handler processes REFRESH.
		onPrepareData();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// The intent's message replaces the current one only if one was already set; the list is
		// reloaded either way.
		if (newIntent != null && mMessageModel != null) {
			mMessageModel = (MessageModel) newIntent
					.getSerializableExtra("PUSH_MESSAGE");

			if (newIntent.getBooleanExtra("PUSH_NEED_DELETE", true)
					&& mMessageModel != null) {

				deleteMessage = mMessageModel;
			}
		}
		onPrepareData();
	}

	public void onPause() {
		super.onPause();

		// Matches the registration in onResume, so broadcasts are handled only while the activity
		// is resumed.
		unregisterReceiver(this.mPushMessageReceiver);
	}

	public void onPrepareData() {
		if (mssages == null)
			mssages = new ArrayList(1);

		if (mssages != null)
			mssages.clear();

		// Entries are separated by "\t\n"; ones that deserialize to null are skipped, and empty
		// content leaves the list empty.
		String content = PushFileUtil.readUrlFile(getPackageName());

		if (!StringUtils.isNull(content)) {
			String[] items = content.split("\t\n");

			if (items != null && items.length > 0)
				for (int index = 0; index < items.length; index++) {

					MessageModel msg = MessageModel.deserialize(items[index]);

					if (msg != null) {
						mssages.add(msg);
					}
				}
		}

		sendMessage(REFRESH);
	}

	public void onRefresh() {

		String serialInfo = "";

		if (mMessageModel != null)
			serialInfo = mMessageModel.serializ();

		// Falls back to the first message when no entry matches; the loop does not break, so with
		// matches at 0 and 2 the index ends at 2.
		currentIndex = 0;

		if (!StringUtils.isNull(serialInfo) && mssages != null
				&& mssages.size() > 0) {

			for (int index = 0; index < mssages.size(); index++) {

				if (serialInfo.equals(((MessageModel) mssages.get(index))
						.serializ())) {
					currentIndex = index;
				}
			}
		}

		loadCurrentUrl();
	}

	public void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter(
				"com.belvatro.android.gt.sdk.push.DISPLAY_MESSAGE");
		registerReceiver(this.mPushMessageReceiver, filter);
	}

	protected Handler mHandler = new Handler(Looper.getMainLooper()) {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GO_RIGHT:
				goRight();
				break;
			case GO_LEFT:
				goLeft();
				break;
			case REFRESH:
				onRefresh();
				break;
			case SHOW_PROGRESS:
				if (mProgressBar != null) {

					try {

						mProgressBar.setVisibility(View.VISIBLE);

					} catch (Exception e) {
						PushLog.error("SHOW_PROGRESS", e.toString());
					}
				}
				break;
			case REMOVE_PROGRESS:

				// Drops any queued SHOW_PROGRESS so a pending show cannot reappear after the page
				// finished.
				mHandler.removeMessages(SHOW_PROGRESS);

				if (mProgressBar != null) {

					try {

						mProgressBar.setVisibility(View.INVISIBLE);

					} catch (Exception e) {
						PushLog.error("REMOVE_PROGRESS", e.toString());
					}
				}
				break;
			}

		}

	};

	@JavascriptInterface
	public void openApp(String pkg) {
		PushLog.println("web calling: openApp");
		if (!isMessagePage()) {
			return;
		}
		// An empty package name launches the host app itself.
		String runPkg = StringUtils.isNull(pkg) ? getPackageName() : pkg;

		try {
			Intent i = getPackageManager().getLaunchIntentForPackage(runPkg);

			startActivity(i);

		} catch (Exception e) {
			// Any failure to start is only printed, and the activity still finishes below,
			// removing the message entry.
			e.printStackTrace();
		}

		PushActivity.this.finish();
	}

	@JavascriptInterface
	public void openBrowser(String url) {
		PushLog.println("web calling:openBrowser");
		// Opens the URL as an ACTION_VIEW intent only when it is non-empty and the page is on the
		// message's host.
		if (url != null && !"".equals(url) && isMessagePage()) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));

			startActivity(intent);
		}
	}

	// Reloads the message list when a new message of type "1" is broadcast
	private final BroadcastReceiver mPushMessageReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			// Only messages of type "1" are taken; the received message becomes current, so the
			// refresh jumps to it.
			if ("com.belvatro.android.gt.sdk.push.DISPLAY_MESSAGE".equals(intent
					.getAction())) {

				Bundle extras = intent.getExtras();

				if (extras != null) {
					Object msgObject = extras.get("message");

					if (msgObject != null && msgObject instanceof MessageModel) {
						if ("1".equals(((MessageModel) msgObject).get_tp())) {
							mMessageModel = (MessageModel) msgObject;
							onPrepareData();
						}
					}
				}
			}
		}
	};
}
