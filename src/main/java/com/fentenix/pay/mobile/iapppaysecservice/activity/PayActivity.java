/*
 * Runs an in-app payment session inside a host Activity. startpay stores the host, handler and
 * result callback, then onCreate parses and validates the parameter map, reports the network
 * operator and starts an asynchronous auto-login. The login callback continues into enter2PayHub,
 * which either settles the session from locally cached fee data or starts a PayStartTask while a
 * background thread refreshes resource files. A chosen ChargeType goes through gotoCharge, which
 * prices it, confirms any surcharge and dispatches to a per-type handler; results return through
 * onActivityResult, onHandler and handler callbacks. Outcomes end in finished, which optionally
 * signs the result, closes the host and calls IPayResultCallback; much state is shared through
 * public fields, the static PayConstants.currentTransId and the AppState singleton.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.usersdk.AccountManager;
import com.fentenix.acid.AcidReader;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.openid.IpayAccountApi;
import com.fentenix.openid.IpayAccountApiProxy4PayHub;
import com.fentenix.pay.api.android.StatictiscManager;
import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.PayStartTask;
import com.fentenix.pay.mobile.iapppaysecservice.activity.bean.ViewBean;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.AMainTab;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.GameCardPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.AGaoYangChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.APhoneChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayParams;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayTask;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanXinHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2.HanxinBaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.mo9.Mo9BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.nowpay.NowPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu.AccountStore;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayResultChecker;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.launch.PayLauncher;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay.UpompPayResult;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui.PayDetailLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.FileUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.request.ChargeListRequest;
import com.fentenix.pay.mobile.protocol.request.PayConfirmRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest3;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.UserAuthRequest;
import com.fentenix.pay.mobile.response.ChargeInfoResponse;
import com.fentenix.pay.mobile.response.ChargeListResponse;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.protocol.model.FeeInfoSchema;
import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.report.TransactionInfo;
import com.fentenix.pay.report.TransactionReporter;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 主页面
 * 
 */
public class PayActivity extends IpayAccountApiProxy4PayHub {

	/**
	 * Host activity passed to startpay; every view, dialog, toast, system service lookup and the
	 * final finish() in this class go through it, so it must be set before onCreate runs.
	 */
	public Activity mActivity;
	/**
	 * Recreated on each onCreateDialog call; the DIALOG_FREE confirm button dismisses this latest
	 * instance.
	 */
	private PayDialog dialog;
	public boolean isSupportWallet = false;
	/**
	 * Balance in the same minor units as mFinalPrice; handleAiBeiBi compares against it, and
	 * successful charge results add chargeAmount or PayConstants.alipayAmount to it.
	 */
	public int mBalance;
	public boolean isAutoPay;
	/**
	 * getPrice, startPayType, sendPayReq, leadReg, handlerTransInfo and isSupportFastPay
	 * dereference this, so it has to be filled before any charge type is priced or chosen.
	 */
	public FeeInfoSchema mFeeinfoSchema;

	/**
	 * Bound to the file named "pay_tmpkeyfile"; finished reads the AppRespKey and AppModKey
	 * entries from it to sign the result.
	 */
	KeyFileHelper mTmpHelper;
	/**
	 * Bound to "pay_feefile": holds the local pricing cache entries, the per-user owner marker
	 * written by isValidLocalFeeUserName, the cache flag, MaxLocCheck and the "tip" flag set from
	 * the free-use dialog.
	 */
	KeyFileHelper mLocalFeeHelper;
	/**
	 * Filled only with a non-empty user id other than KEY_NULL_USER; it is the first field of the
	 * local fee cache key, so an empty value yields keys such as "|W|3".
	 */
	public String mOpenUserName = "";
	public String nameUid = "";
	public int payHubWidth;
	/**
	 * Starts as an empty response so handlerTransInfo and filtratePayType have an object before
	 * remote pricing fills it.
	 */
	public ChargeInfoResponse mPricingMessageResponse = new ChargeInfoResponse();
	public ArrayList firstTypeList = new ArrayList();
	/**
	 * 支付参数
	 */
	public Map mparmaMap;
	/**
	 * KeyFile帮助类
	 */
	public KeyFileHelper mHelper;
	/**
	 * 回调接口
	 */
	public IPayResultCallback mIPayResultCallback;
	public Handler mHandler;
	/**
	 * Run after a successful charge reported through request codes 10 (when isNowpay is false),
	 * 511 and 599.
	 */
	public ICallBack callBack;
	/**
	 * Run only after HandleUmPayChargeResult sees resultCode "0000".
	 */
	public ICallBack umPayChargeCallBack;
	/**
	 * 判断账户是否已经激活
	 */
	public boolean IFACTIVE = false;
	public String LOGINNAME = "";
	/**
	 * These codes, together with DIALOG_FREE (1001) for success and 1002 for failure, are what
	 * finished hands on to IPayResultCallback.
	 */
	public int RESULT_OK = 0;
	public int RESULT_FAIL = -1;
	public int RESULT_CANCEL = 99;
	/**
	 * Key used with DesProxy.encrypt to hide the IMSI or IMEI in request user keys; onCreate
	 * resets it to empty.
	 */
	public String RANDOM_KEY = "";
	public String TOKEN_ID = "";
	/**
	 * Never null after onCreate: taken from the acid file when present, else read from the APK by
	 * getAcid, with null turned into "".
	 */
	public String acid = "";
	/**
	 * Scanned in order by searchSupportType.
	 */
	public ArrayList payTypeList = new ArrayList();
	/**
	 * Cached charge list; getChargetypeList fetches it at most once while it is set, and onDestroy
	 * clears it.
	 */
	public ChargeListResponse mGetChargeListMsgResponse;

	/**
	 * The tab the charge handlers are built on; showMainDialog points it at the main tab.
	 */
	public BaseTab mBaseTab;
	/**
	 * 当前tab界面位置，0 首页，默认值 -1
	 */
	private int tabIndex = -1;
	/**
	 * Written back into PayConstants.currentTransId when request code 611 reports cancel or
	 * failure.
	 */
	public String mo9TransId;
	/**
	 * Added to mBalance when a charge result reports success.
	 */
	public int chargeAmount;

	public boolean isSupportAccount = true;

	public KeyFileHelper getmHelper() {
		return mHelper;
	}

	public PayStartTask getmStartTask() {
		return mStartTask;
	}

	public ChargeInfoResponse getmPricingMessageResponse() {
		return mPricingMessageResponse;
	}

	public FeeInfoSchema getmFeeinfoSchema() {
		return mFeeinfoSchema;
	}

	public void setTitleString(String title) {
	}

	/**
	 * 获取当前的activity对象
	 */
	public static PayActivity getInstance() {
		// Reads the instance stored in AppState; remotePricing takes RANDOM_KEY from it in its
		// IMEI branch.
		return AppState.getInstance().getActivity();
	}

	/**
	 * 启动task
	 */
	private PayStartTask mStartTask;
	public ICallBack keyFastPayCallBack;
	/**
	 * 向服务端开启session是否失败
	 */
	public boolean isFail2Begsession = true;

	/**
	 * Entry point; the fields are stored before onCreate because onCreate, and payFail which it
	 * may call, use mActivity and mIPayResultCallback. mIsFirstEntry later picks between the
	 * first-entry and re-entry branches of showMainDialog, payFail and onAlipayAfterHandler.
	 */
	public void startpay(Activity activity, boolean isFirstEntry, Map parmaMap,
			Handler handler, IPayResultCallback callBack) {
		mActivity = activity;
		mIPayResultCallback = callBack;
		mHandler = handler;
		mIsFirstEntry = isFirstEntry;
		// 带Activity 参数调用PayActivity.onCreate()
		onCreate(parmaMap);
	}

	/**
	 * 判断是否第一次进入大平台
	 */
	boolean mIsFirstEntry;
	/**
	 * Full-screen root built by createMainBg; showMainDialog empties and refills it, so
	 * createMainBg must run first.
	 */
	private RelativeLayout rootView;
	private AMainTab aMainTab;

	private void createMainBg() {
		// Builds the full-screen root every tab is drawn into and makes it the host activity's
		// content view.
		rootView = new RelativeLayout(mActivity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(params);
		rootView.setBackgroundColor(Color.parseColor("#70000000"));
		mActivity.setContentView(rootView);
	}

	/**
	 * 加载大平台主界面
	 */
	public void showMainDialog() {
		// Resets the root and sets tabIndex to 0 so onKeyDown asks aMainTab about the back key. On
		// re-entry, a success already flagged in AppState leaves only a dialog whose button
		// finishes the session with DIALOG_FREE.
		rootView.removeAllViews();
		tabIndex = 0;
		aMainTab = new AMainTab(PayActivity.this, rootView);
		mBaseTab = aMainTab;
		aMainTab.show();
		if (!mIsFirstEntry) {
			if (AppState.getInstance().paySuccess) {
				PayConstants.currentTransId = "";
				new AlertDialog.Builder(mActivity)
						.setMessage("支付已经成功，点击确定返回应用")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										finished(DIALOG_FREE);
									}
								}).create().show();
			}
		}
	}

	/**
	 * 隐藏主菜单界面
	 */
	public void hideMenuLy() {
	}

	/**
	 * Time of the last accepted login attempt; payActivityLogin ignores calls within one second of
	 * it.
	 */
	long lastClick;

	/**
	 * 是否显示账户信息
	 */
	public boolean isShowAccountLayout() {
		// True when the account is active or holds a positive balance.
		return IFACTIVE || mBalance > 0;
	}

	/**
	 * Marker id: an auto-login result equal to it, in any letter case, is ignored, and
	 * isValidLocalFeeUserName uses it as the cache owner key when no user is known.
	 */
	public static final String KEY_NULL_USER = "nul";
	public String exOrderNo;
	public int ChargePoint;
	public int Quantity;
	public String WaresId;
	public int price;
	public String signValue;
	public String cpPrivateInfo;
	public String notifyUrl;
	/**
	 * 支付過程中 要向服務端發送該参数
	 */
	private String mAppuseseq;
	/**
	 * 支付過程中 要向服務端發送該参数
	 */
	private String mTransseq;
	/**
	 * 保存如今支付的交易号
	 */
	public String nowTransId;
	/**
	 * Transaction id of the type 27 handler, restored into PayConstants.currentTransId when that
	 * payment is cancelled or fails, including results under request code 699.
	 */
	public String hanxinPayTransId;
	String bankCode;

	boolean isInitRecord = true;

	/**
	 * Order matters: the key-file helpers and the root view are created before anything here can
	 * call finished or showDialog, and the session flags are reset. Parameters are then read and
	 * checked; when they pass, the flow continues asynchronously in the checkOpenId callback.
	 */
	public void onCreate(Map parmaMap) {
		// Drops any transaction id left in the shared static from an earlier session.
		PayConstants.currentTransId = "";
		this.isFail2Begsession = true;
		mparmaMap = parmaMap;
		mHelper = new KeyFileHelper(mActivity);
		// Captured as final so the login callback can hand it to enter2PayHub.
		final String networkType = NetworkUtils.getNetworkType(mActivity);
		mActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mHelper = new KeyFileHelper(mActivity);
		mTmpHelper = new KeyFileHelper(mActivity, "pay_tmpkeyfile");
		mLocalFeeHelper = new KeyFileHelper(mActivity, "pay_feefile");
		createMainBg();
		LogUtil2.log("PayActivity", "onCreate()", "");
		// 初始化联网事件上报
		TransactionReporter.init(this);
		EventReporter.init(mActivity);
		EventReporter e = EventReporter.getInstance(mActivity);
		// Event 1101 carries the network type, an underscore and the operator: network type T with
		// an IMSI accepted by isChinaMobile gives "T_mobile", an unmatched IMSI gives "T_unknown",
		// and no IMSI leaves the operator empty, giving "T_".
		String netPrefix = NetworkUtils.getNetworkType(mActivity) + "_";
		String imsi = NetworkUtils.getImsi(mActivity);
		// 按IMSI区分运营商
		String operator = "";
		if (!TextUtils.isEmpty(imsi)) {
			if (NetworkUtils.isChinaMobile(imsi)) {
				operator = "mobile";
			} else if (NetworkUtils.isChinaUnicom(imsi)) {
				operator = "unicom";
			} else if (NetworkUtils.isChinaTelecom(imsi)) {
				operator = "telecom";
			} else {
				operator = "unknown";
			}
		}
		e.report(1101, netPrefix + operator);
		IFACTIVE = false;
		LOGINNAME = "";
		RANDOM_KEY = "";
		DcStore.getInstance().init(mActivity);
		this.isLeadReg = false;
		this.isGoAccount = false;
		this.isMustLead = false;
		if (parmaMap == null) {
			payFail();
			LogUtil2.log("PayActivity", "onCreate()", "intent is null");
		} else {
			// The appid key fills WaresId and waresid fills ChargePoint. The parseInt calls below
			// throw NumberFormatException when a value is missing or not numeric, which ends
			// onCreate before validation runs.
			WaresId = (String) parmaMap.get("appid");
			ChargePoint = Integer.parseInt((String) parmaMap.get("waresid"));
			Quantity = Integer.parseInt((String) parmaMap.get("quantity"));
			this.exOrderNo = (String) parmaMap.get("exorderno");
			this.price = Integer.parseInt((String) parmaMap.get("price"));
			this.signValue = (String) parmaMap.get("signvalue");
			this.cpPrivateInfo = (String) parmaMap.get("cpprivateinfo");
			// The acid file takes precedence over reading the APK.
			if (StatictiscManager.isAcidFileExist(mActivity)) {
				acid = StatictiscManager.readAcidFromFile(mActivity);
			} else {
				acid = getAcid(mActivity);
			}
			this.notifyUrl = (String) parmaMap.get("notifyurl");

			if (acid == null) {
				acid = "";
			}
			// Treats the literal text "null", in any case, like an empty value so it is never sent
			// on.
			if (TextUtils.isEmpty(this.notifyUrl)
					|| this.notifyUrl.equalsIgnoreCase("null")) {
				this.notifyUrl = "";
			}
			if (TextUtils.isEmpty(this.cpPrivateInfo)
					|| this.cpPrivateInfo.equalsIgnoreCase("null")) {
				this.cpPrivateInfo = "";
			}
			AppState.getInstance().setAcid(acid);
			// Optional JSON flag; when present, its appuseseq becomes part of the transaction
			// sequence built in handlerTransInfo.
			String appFlag = NetworkUtils.getFlag(mActivity, "app_flag");
			if (!TextUtils.isEmpty(appFlag)) {
				AppInfo info = new AppInfo();
				info.parseJson(appFlag);
				mAppuseseq = info.appuseseq;
				String seqTip = "key: appuseseq value: " + mAppuseseq;
			}
			LogUtil2.log("PayActivity", "onCreate()", "waresId:" + WaresId);
			LogUtil2.log("PayActivity", "onCreate()", "chargepoint:" + ChargePoint);
			LogUtil2.log("PayActivity", "onCreate()", "quantity:" + Quantity);
			LogUtil2.log("PayActivity", "onCreate()", "exorderno:" + this.exOrderNo);
			LogUtil2.log("PayActivity", "onCreate()", "price:" + this.price);
			LogUtil2.log("PayActivity", "onCreate()", "signValue:" + this.signValue);
			LogUtil2.log("PayActivity", "onCreate()", "cpPrivateInfo:"
					+ this.cpPrivateInfo);
			LogUtil2.log("PayActivity", "onCreate()", "notifyUrl:" + this.notifyUrl);
			LogUtil2.log("PayActivity", "onCreate()", "acid:" + acid);
			String ry = "waresId:" + WaresId;
			String tt = "chargepoint:" + ChargePoint;
			String tq = "quantity:" + Quantity;
			tq = "exorderno:" + this.exOrderNo;
			tq = "price:" + this.price;
			tq = "signValue:" + this.signValue;
			tq = "cpPrivateInfo:" + this.cpPrivateInfo;
			tq = "notifyUrl:" + this.notifyUrl;
			tq = "acid:" + acid;
			// Required: non-empty WaresId, exOrderNo and signValue, a non-zero ChargePoint and a
			// positive Quantity; price is not checked. Any miss reports failure through payFail
			// and stops here.
			if (TextUtils.isEmpty(WaresId) || ChargePoint == 0 || Quantity <= 0
					|| TextUtils.isEmpty(this.exOrderNo)
					|| TextUtils.isEmpty(this.signValue)) {
				payFail();
				return;
			}
		}
		// Auto-login is asynchronous; the fee-type list and local or remote pricing all run inside
		// this callback.
		checkOpenId(mActivity, WaresId, new IUserIdCallBack() {
			@Override
			public void onResp(String userId) {
				// mOpenUserName changes only for a non-empty id that is not KEY_NULL_USER;
				// enter2PayHub still receives the raw id.
				if (userId != null && userId.length() > 0
						&& !KEY_NULL_USER.equalsIgnoreCase(userId)) {
					mOpenUserName = userId;
				}
				// Loaded before pricing so leadReg can later check the fee id against it.
				getRegFeeType();
				enter2PayHub(networkType, userId);
			}
		});
	}

	/**
	 * Checks that the local fee file belongs to the current user. The owner key is stored under
	 * itself, so for owner "u1" the entry u1 -> u1 exists; when "u2" arrives, the lookup of "u2"
	 * yields "" which differs, the whole file is wiped, the cache flag and u2 -> u2 are written,
	 * and false is returned. With no user, KEY_NULL_USER is the owner key.
	 */
	public boolean isValidLocalFeeUserName() {
		String key = mOpenUserName;
		if (TextUtils.isEmpty(mOpenUserName)) {
			key = KEY_NULL_USER;
		}
		String tip = "本地计费策略用户key: " + key;
		String value = mLocalFeeHelper.getSecureString(key, "");
		String tag = "本地计费策略用户value: " + value;
		if (!key.equals(value)) {
			// 不存在用户所对应的计费数据
			mLocalFeeHelper.clear();
			mLocalFeeHelper.putSecureString("local_cache_flag", "local_cache_flag");
			mLocalFeeHelper.putSecureString(key, key);
			return false;
		}
		return true;
	}

	/**
	 * Local pricing runs first; when it settles the session nothing else happens here. Otherwise,
	 * with a network, mHelper is cleared on a version change, the resource download starts on its
	 * own thread and the start task begins; without a network the user can only close with
	 * RESULT_CANCEL.
	 */
	final void enter2PayHub(String netType, String userId) {
		isLocalPricing = localPricing();
		if (!isLocalPricing) {
			if (NetworkUtils.isNetworkAvailable(mActivity)) {
				mStartTask = new PayStartTask(this);
				String cacheVersion = mHelper.getString("client_version", "");
				String tt = "client_version =3.2.72 cache=" + cacheVersion;
				// Any cached client_version other than the literal here wipes mHelper, so its
				// settings (rates, units, dialog switches, reg_fee_type) fall back to the defaults
				// their getters pass.
				if (!"3.2.72".equals(cacheVersion)) {
					// 如果版本更新,清空重置缓存数据
					mHelper.clear();
				}
				// The download is not awaited; getResourcesFile reports its outcome only through
				// AppState.resourceStatus (1 or 99).
				new Thread() {

					@Override
					public void run() {
						getResourcesFile();
					}
				}.start();
				StringResources.init(mActivity);
				String message = StringResources.getString("pay_networking");
				mStartTask.start(new PayActivity$3(this, mActivity, message));
			} else {
				MessageDialog netDialog = new MessageDialog(mActivity);
				StringResources.init(mActivity);
				netDialog
						.setMessage(
								StringResources.getString("pay_network_unconnent"))
						.setOneButton().setOnConfirm(new ICallBack() {

							@Override
							public void onCallBack() {
								finished(RESULT_CANCEL);
							}
						}).show();
			}
		}

	}

	/**
	 * 按本地缓存的计费策略判断本次是否免费使用
	 * 
	 * @return
	 */
	private boolean localPricing() {
		// Returns true when the session is settled from the local cache without server pricing,
		// after showing the free-use dialog or finishing with DIALOG_FREE. A keySeq of -1 or a
		// missing cache flag resets both the fee file and DcStore, reloads DcStore and returns
		// false.
		boolean isUsedLocalFee = false;
		int keySeq = DcStore.getInstance().getKeySeq();
		String localFlag = "";
		if (keySeq != -1) {
			localFlag = mLocalFeeHelper.getSecureString("local_cache_flag", "");
		}
		boolean isEqual = !("local_cache_flag".equals(localFlag));
		new StringBuilder("keySeq值:  ").append(keySeq).append(" 本地缓存标志位是否发生变化: ").append(isEqual).toString();
		if ((keySeq == -1) || !("local_cache_flag".equals(localFlag))) {
			mLocalFeeHelper.clear();
			DcStore.getInstance().clear();
			DcStore.getInstance().load(mActivity);
			return false;
		}
		// Cache entry key: user "u1", WaresId "W" and ChargePoint 3 give "u1|W|3".
		String key = mOpenUserName + "|" + WaresId + "|" + ChargePoint;
		if (!isValidLocalFeeUserName()) {
			return isUsedLocalFee;
		}
		String cacheFee = mLocalFeeHelper.getSecureString(key, "");
		if (TextUtils.isEmpty(cacheFee)) {
			return isUsedLocalFee;
		}
		// 缓存格式: feeType|freeUseCount|endTime|usedTimes|pricingTime
		String[] cacheStrs = cacheFee.split("\\|");
		String cacheSizeTip = "fee cache size = " + cacheStrs.length;
		LogUtil2.log("PayActivity", "localPricing()", cacheSizeTip);
		// A well-formed entry has five '|'-separated fields,
		// feeType|freeUseCount|endTime|usedTimes|pricingTime. Any other count writes a boolean
		// under the same key and falls back to server pricing. The numeric fields go through
		// parseInt, and pricingTime needs at least eight characters for the date cut below.
		if (cacheStrs == null || cacheStrs.length != 5) {
			mLocalFeeHelper.putBoolean(key, true);
			return isUsedLocalFee;
		}
		mFeeType = Integer.parseInt(cacheStrs[0]);
		mFreeUseCount = Integer.parseInt(cacheStrs[1]);
		mEndTime = cacheStrs[2];
		mUsedTimes = Integer.parseInt(cacheStrs[3]);
		// The first eight characters are compared with today's yyyyMMdd for fee types 1, 3 and 4;
		// the whole value is compared with AmountFormatter.getTodayKey() for type 101.
		String pricingDate = cacheStrs[4].substring(0, 8);
		String pricingHour = cacheStrs[4];
		String dateTip = "pricingDate = " + pricingDate + ", hour = "
				+ pricingHour;
		String maxLocCheck = "5";
		// Upper bound on local uses, stored as text with default "5"; a non-numeric value makes
		// the parseInt calls below throw.
		try {
			maxLocCheck = mLocalFeeHelper.getString("MaxLocCheck", "5");
		} catch (Exception e) {
		}
		// Type rules: 1, 3 and 4 are free when priced today and usedTimes is below the bound; 6
		// and 100 need remaining free uses and usedTimes below the bound; 101 needs an exact
		// getTodayKey match; 5 is always free and its entry is never rewritten; any other type
		// goes to the server.
		switch (mFeeType) {
		case 1:
		case 3:
		case 4:
			String nowDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
			if (mUsedTimes < Integer.parseInt(maxLocCheck)
					&& nowDate.equals(pricingDate)) {
				isUsedLocalFee = true;
			}
			break;
		// The "tip" flag, set from the checkbox in the free-use dialog, skips the dialog and
		// finishes at once.
		case 5:
			// 买断的业务不更新缓存
			if (!mLocalFeeHelper.getBoolean("tip")) {
				mActivity.showDialog(DIALOG_FREE);
			} else {
				finished(DIALOG_FREE);
			}
			return true;
		case 6:
		case 100:
			if (mFreeUseCount > 0
					&& mUsedTimes < Integer.parseInt(maxLocCheck)) {
				isUsedLocalFee = true;
			}
			break;
		case 101:
			String nowHour = AmountFormatter.getTodayKey();
			if (mUsedTimes < Integer.parseInt(maxLocCheck)
					&& nowHour.equals(pricingHour)) {
				isUsedLocalFee = true;
			}
			break;
		default:
			break;
		}

		// Records the use: freeUseCount drops by one and usedTimes rises by one, so "6|3|E|1|P"
		// becomes "6|2|E|2|P", keeping endTime and pricingTime.
		if (isUsedLocalFee) {
			String tmpCacheFee = mFeeType + "|" + (mFreeUseCount - 1) + "|"
					+ mEndTime + "|" + (mUsedTimes + 1) + "|" + pricingHour;
			mLocalFeeHelper.putSecureString(key, tmpCacheFee);
			if (!mLocalFeeHelper.getBoolean("tip")) {
				mActivity.showDialog(DIALOG_FREE);
			} else {
				finished(DIALOG_FREE);
			}
		}
		return isUsedLocalFee;
	}

	/**
	 * Only stores the balance; nothing is redrawn here.
	 */
	final void freshBalance(int balance) {
		LogUtil2
				.log("PayActivity", "freshAccountInfo()", "start fresh account info");
		mBalance = balance;
	}

	/**
	 * 显示注册界面
	 */
	final void showRegist(Boolean show) {
		// After the registration UI calls back, the login flow starts.
		IpayAccountApi.getInstance().RegisterUI4PayHub(mActivity, WaresId,
				new ICallBack() {

					@Override
					public void onCallBack() {
						payActivityLogin();
					}
				}, show);
	}

	public void payActivityLogin() {
		// Ignores calls less than a second after the last accepted one. Login style is 0 in
		// landscape and 1 otherwise; after login the account is marked inactive and pricing is
		// requested again with isFirstPricing false.
		if (System.currentTimeMillis() - lastClick > 1000L) {
			int showStyle = LayoutFlags.isLandscape ? 0 : 1;
			lastClick = System.currentTimeMillis();
			AccountManager.openYYHLoginActivity(mActivity, showStyle,
					new ICallBack() {

						@Override
						public void onCallBack() {
							IFACTIVE = false;
							remotePricing(false);
						}
					});
		}
	}

	public ChargeType mCurPaytypeSchema;
	public int mPayType;
	private boolean isLocalPricing;
	public ChargeType fastPaytypeSchema;

	/**
	 * Sends the order parameters plus the local usedTimes count; optional fields are set only when
	 * non-empty. The user key is the encrypted IMSI, or the IMEI when there is no IMSI, and stays
	 * unset when neither exists; PayActivity$8 receives isFirstPricing.
	 */
	public void remotePricing(final boolean isFirstPricing) {
		LogUtil2.log("PayActivity", "remotePricing()", "pricing start");
		PricingRequest pricingRequest = new PricingRequest();
		pricingRequest.setWaresId(WaresId);
		pricingRequest.setChargePoint(ChargePoint);
		pricingRequest.setQuantity(Quantity);
		pricingRequest.setPrice(price);
		pricingRequest.setExOrderNo(exOrderNo);
		pricingRequest.setSignValue(signValue);
		// Holds the last count localPricing parsed from a cache entry; it keeps its default 0
		// until one is parsed.
		pricingRequest.setUsedTimes(mUsedTimes);
		pricingRequest.setCpPrivateInfo(cpPrivateInfo);
		if (!TextUtils.isEmpty(notifyUrl)) {
			pricingRequest.setNotifyUrl(notifyUrl);
		}
		if (!TextUtils.isEmpty(acid)) {
			pricingRequest.setAcid(acid);
		}
		if (!TextUtils.isEmpty(NetworkUtils.getImsi(mActivity))) {
			pricingRequest.setUserKey(DesProxy.encrypt(
					NetworkUtils.getImsi(mActivity), RANDOM_KEY));
		} else if (!TextUtils.isEmpty(NetworkUtils.getImei(mActivity))) {
			pricingRequest.setUserKey(DesProxy.encrypt(
					NetworkUtils.getImei(mActivity),
					PayActivity.getInstance().RANDOM_KEY));
		}
		PayRequestManager manager = PayRequestManager.getInstance();
		StringResources.init(mActivity);
		String message = StringResources.getString("pay_pricing");
		manager.sendChargeRequestWithToken(this, pricingRequest,
				new PayActivity$8(this, mActivity, message, isFirstPricing));
	}

	public void showMenuLy() {
	}

	/**
	 * 支付按钮的分发: 记下支付方式与最终价格, 确认手续费后进入该支付方式
	 */
	public void gotoCharge(final ChargeType schema, ViewBean from) {
		// Order is required: mFinalPrice and the static PAY_CHARGE must be set before
		// showPayChargeRateMsgDlg builds its amounts from them, and startPayType runs only once
		// that dialog's callback fires.
		mCurPaytypeSchema = schema;
		mPayType = schema.getTypeId();
		mFinalPrice = getFinalPricePay(schema);
		APayButtonClickListener.PAY_CHARGE = getPayChargeRateInt(schema);
		showPayChargeRateMsgDlg(new ICallBack() {

			@Override
			public void onCallBack() {
				startPayType(schema);
			}
		}, schema);
	}

	/**
	 * Dispatches on mPayType, already set by gotoCharge; each handler gets mFinalPrice and most
	 * get the transaction id from the pricing response. Type 7 pays from the balance; unknown
	 * types do nothing. mFeeinfoSchema and mPricingMessageResponse must be filled.
	 */
	final void startPayType(ChargeType schema) {
		String name = schema.getName();
		String desc = mPricingMessageResponse.getWaresName();
		String transId = mPricingMessageResponse.getTransId();
		String feeId = "" + mFeeinfoSchema.feeId;
		switch (mPayType) {
		case 7:
			handleAiBeiBi(true);
			break;
		case 2:
			new AccountStore(mBaseTab, name, mFinalPrice, schema.splitType == 1).init();
			break;
		case 8:
			new GameCardPayHandler(mBaseTab, name, schema, mFinalPrice).init();
			break;
		case 18:
			new AGaoYangChargeHandler(mBaseTab, name,
					PayDetailLayout.buildPayDetailLayout(mActivity)).init();
			break;
		case 4:
		case 5:
		case 19:
		case 20:
			new APhoneChargeHandler(mBaseTab, name, schema).init();
			break;
		case 1:
			new AlipayTask(this, new AlipayParams(), false, mFinalPrice, transId, feeId) {

				@Override
				public void onAfterHandler(String transId, String responseCode) {
				}
			}.start();
			break;
		case 13:
			new HanxinBaseHandler(this, desc, transId, feeId, mFinalPrice, 0) {

				@Override
				public void onAfterHandler(String str, String str2) {
				}
			}.handler();
			break;
		case 16:
			new PayLauncher(this, desc, transId, feeId, mFinalPrice, 0).handler();
			break;
		case 25:
			new Mo9BaseHandler(this, desc, transId, feeId, mFinalPrice, 0) {

				@Override
				public void onAfterHandler(String str, String str2) {
				}
			}.handler();
			break;
		case 26:
			// Makes request code 10 results be read as payments, not charges, in onActivityResult.
			isNowpay = true;
			new NowPayHandler(this, desc, transId, feeId, mFinalPrice, 0) {
			}.handler();
			break;
		case 27:
			// Kept so the handler callback and request code 699 can put it back into
			// PayConstants.currentTransId.
			hanxinPayTransId = transId;
			new HanXinHandler(this, desc, transId, feeId, mFinalPrice, 0) {

				@Override
				public void onAfterHandler(String errcode, String errmsg) {
					// An empty error code starts a server query of the type 27 result; otherwise
					// the transaction id is restored, and "1111" also shows a cancel toast.
					if (TextUtils.isEmpty(errcode)) {
						new ChargeResultQuery(PayActivity.this).queryPayResult(27, hanxinPayTransId, null, chargeAmount);
						return;
					}
					PayConstants.currentTransId = hanxinPayTransId;
					if ("1111".equals(errcode)) {
						Toast.makeText(mActivity, "取消支付", Toast.LENGTH_SHORT).show();
					}
				}
			}.handler();
			break;
		default:
			break;
		}
	}

	public ViewBean createViewBean(View view, String title, IFresh iFresh) {
		ViewBean bean = new ViewBean();
		bean.view = view;
		bean.title = title;
		bean.iFresh = iFresh;
		return bean;
	}

	public ArrayList filtratePayType() {
		// Builds the list of charge types to offer, keeping the server's order. Each type is
		// priced with getFinalPricePay and dropped when the device or configuration cannot take
		// that amount; survivors must also pass ChargeType.isSupported, and types without a
		// specific branch go straight to that check.
		ArrayList realList = new ArrayList();
		ArrayList typeList = mPricingMessageResponse.getPaytypeList();
		Iterator its = typeList.iterator();
		boolean isPreferred = false;
		while (its.hasNext()) {
			ChargeType schema = (ChargeType) its.next();
			int currKeyPayPoint = getFinalPricePay(schema);
			isPreferred = schema.isPreferred == 1 ? true : false;
			// A charge point above 100 carries a surcharge (see getFinalPricePay), and such a type
			// never counts as preferred.
			if (schema.getChargePoint() > 100) {
				isPreferred = false;
			}
			// 判断当前支付点是否支持
			if (schema.getTypeId() == 5
					|| schema.getTypeId() == 4) {
				if (!NetworkUtils.isSimReady(mActivity)) {
					continue;
				}
				PayConfigHelper p = PayConfigHelper.getInstance(mActivity);
				boolean hasCardPriceAtLeast = p.hasCardPriceAtLeast(mActivity,
						currKeyPayPoint);
				boolean hasCardPriceEqual = p.hasCardPriceEqual(mActivity,
						currKeyPayPoint);
                // Card types 4 and 5 need a ready SIM; a preferred type needs some configured card
                // price at least the amount, any other needs a card price equal to it. For an
                // amount of 600, a non-preferred type stays only if 600 itself is configured.
                if(((isPreferred == true )&& (hasCardPriceAtLeast == false)) || ((isPreferred == false) && (hasCardPriceEqual==false))){
                	continue;
                }
			} else if (schema.getTypeId() == 19) {
				if (!NetworkUtils.isSimReady(mActivity)) {
					continue;
				}
				if (!NetworkUtils.isWiPayAvailable()) {
					continue;
				}
				PayConfigHelper p = PayConfigHelper.getInstance(mActivity);

				boolean hasWiPayPriceAtLeast = p
						.hasWiPayPriceAtLeast(currKeyPayPoint);
				boolean hasWiPayPriceEqual = p
						.hasWiPayPriceEqual(currKeyPayPoint);
                // Type 19 also needs a ready SIM and availability, then the same preferred/exact
                // rule against its own price table.
                if(((isPreferred == true ) &&( hasWiPayPriceAtLeast == false)) || ((isPreferred == false) && (hasWiPayPriceEqual == false))){
                	continue;
                }
			} else if (schema.getTypeId() == 20) {
				if (!NetworkUtils.isSimReady(mActivity)) {
					continue;
				}
				if (!NetworkUtils.isBillPayAvailable()) {
					continue;
				}
				if (currKeyPayPoint < 100) {
					continue;
				}
				PayConfigHelper p = PayConfigHelper.getInstance(mActivity);
				// 账单支付最大支持支付点
				if (currKeyPayPoint > p.getMaxBillPrice()) {
					// Type 20 needs a ready SIM, availability and an amount from 100 up to
					// getMaxBillPrice, with some bill price at least the amount.
					continue;
				}
				boolean hasBillPriceAtLeast = p
						.hasBillPriceAtLeast(currKeyPayPoint);
				if (hasBillPriceAtLeast == false) {
					continue;
				}
			} else if (schema.getTypeId() == 2) {
				// Types 2, 18 and 8 keep only amounts from 100 up to their limit; for 8 the limit
				// is the fixed 100000.
				if (currKeyPayPoint < 100
						|| currKeyPayPoint > PayConfigHelper
								.getInstance(mActivity)
								.getShenzhoufuMaxPrice()) {
					continue;
				}
			} else if (schema.getTypeId() == 18) {
				if (currKeyPayPoint < 100
						|| currKeyPayPoint > PayConfigHelper
								.getInstance(mActivity)
								.getMaxGaoyangDenomination()) {
					continue;
				}
			} else if (schema.getTypeId() == 8) {
				if (currKeyPayPoint < 100 || currKeyPayPoint > 100000) {
					continue;
				}
			} else if (schema.getTypeId() == 27) {
				// Type 27 keeps only amounts at or above the configured minimum.
				if (currKeyPayPoint < PayConfigHelper.getInstance(mActivity).getFastPayMinFee()){					
					continue;
				}
			}
			if (ChargeType.isSupported(schema.getTypeId())) {
				realList.add(schema);
			}
		}

		return realList;
	}

	private int getPrice(int chargePoint) {
		// Scales a percentage: fee mode 0 uses the order's price, any other mode the schema's base
		// price. With price 600, Quantity 2 and chargePoint 5 the result is 600*2*5/100 = 60; the
		// product is formed in int before the division, which truncates.
		int price = 1;
		if (mFeeinfoSchema.getFeeMode() == 0) {
			price = this.price * Quantity * chargePoint / 100;
		} else {
			price = mFeeinfoSchema.getBasePrice() * Quantity * chargePoint / 100;
		}
		return price;
	}

	public int getFinalPricePay(ChargeType schema) {
		// Charge points up to 100 are a plain percentage; above 100 the base (100%) and the
		// surcharge (chargePoint-100 percent) are computed and floored to 1 separately, then
		// added. Price 600, Quantity 1, fee mode 0 and chargePoint 110 give 600 + 60 = 660. The
		// result is never below 1.
		int finalPricePay = 1;
		if (schema.getChargePoint() > 100) {
			int basePrice = getPrice(100);
			int chargePrice = getPrice(schema.getChargePoint() - 100);
			if (basePrice <= 0) {
				basePrice = 1;
			}
			if (chargePrice <= 0) {
				chargePrice = 1;
			}
			finalPricePay = basePrice + chargePrice;
		} else {
			finalPricePay = getPrice(schema.getChargePoint());
			if (finalPricePay <= 0) {
				finalPricePay = 1;
			}
		}
		return finalPricePay;
	}

	public String getFinalPricePay4Aipay(ChargeType schema) {
		// Same final price expressed in balance units through getAibeibi.
		int finalPricePay = getFinalPricePay(schema);
		String rate = getAibeibi(finalPricePay);
		return rate;
	}

	public String getPayChargeRate(ChargeType schema) {
		// Surcharge formatted with the unit "元".
		int payChargeRateInt = getPayChargeRateInt(schema);
		String rate = AmountFormatter.formatAmount(payChargeRateInt, "元");
		return rate;
	}

	public String getPayChargeRate4Aipay(ChargeType schema) {
		return getAibeibi(getPayChargeRateInt(schema)) + getUnit();
	}

	public int getPayChargeRateInt(ChargeType schema) {
		// Zero only for a charge point of exactly 100; otherwise getPrice of the excess over 100,
		// floored to 1. A charge point of 110 on 600 gives 60; one below 100 makes getPrice
		// negative and so yields 1.
		int payChargeRate = 0;
		if (schema.getChargePoint() == 100) {
			payChargeRate = 0;
		} else {
			payChargeRate = getPrice(schema.getChargePoint() - 100);
			if (payChargeRate <= 0) {
				payChargeRate = 1;
			}
		}
		return payChargeRate;
	}

	/**
	 * Both the id of the free-use dialog and the success code passed to finished; handlerTransInfo
	 * reports success only for this code.
	 */
	private static final int DIALOG_FREE = 1001;
	/**
	 * Saved under a per-type key after a successful payment of type 2, 18 or 8.
	 */
	public String cacheCardType;

	final void sendPayReq() {
		// Pays from the balance with the shared transaction id, the pricing transaction id, the
		// fee info and mFinalPrice; prepare() runs before sending, and only the success callback
		// is handled here, ending in paySucc.
		PayRequest3 preq = new PayRequest3();
		preq.setPayTransId(PayConstants.currentTransId);
		preq.setTransId(mPricingMessageResponse.getTransId());
		preq.setFeeInfo(mFeeinfoSchema.getFeeInfoStr());
		preq.setAmount(mFinalPrice);
		preq.prepare();
		new PayRequester().sendPayRequest(this, preq, new ICallBack() {

			@Override
			public void onCallBack() {
				paySucc();
			}
		});
	}

	public void userAuth(String passport, int payPoint) {
		// Authentication type 1 with the passport as value; the outcome goes to PayActivity$7.
		UserAuthRequest req = new UserAuthRequest();
		req.setAuthType(1);
		req.setAuthValue(passport);
		StringResources.init(mActivity);
		String message = StringResources.getString("pay_active_activing");
		PayRequestManager.getInstance().sendPassportQueryRequest(this, req,
				new PayActivity$7(this, mActivity, message));
	}

	public void showPayChargeRateMsgDlg(final ICallBack call,
			final ChargeType schema) {
		// Nothing runs when call is null. A rate above 100 shows the surcharge breakdown, with the
		// operator wording for types 4 and 5; type 27 with a rate below 100 shows the total for
		// confirmation; all other cases go straight on. The dialogs offer only a positive button,
		// so the flow continues only on confirm.
		if (call != null) {
			if (schema.rate > 100) {
				// With mFinalPrice 660 and PAY_CHARGE 60 the message gets the total 660, the base
				// 600 and the surcharge 60, each formatted by AmountFormatter.
				String finalPointStr = AmountFormatter.formatAmount(mFinalPrice,
						"元");
				String currentPointStr = AmountFormatter.formatAmount(mFinalPrice - APayButtonClickListener.PAY_CHARGE, "元");
				String chargeRateStr = AmountFormatter.formatAmount(APayButtonClickListener.PAY_CHARGE, "元");
				String message;
				if (schema.typeId != 5 && schema.typeId != 4) {
					StringResources.init(mActivity);
					message = StringResources.getString("pay_charge_rate_msg",finalPointStr,currentPointStr,"",chargeRateStr);
				} else {
					StringResources.init(mActivity);
					message = StringResources.getString("pay_charge_rate_msg",finalPointStr,currentPointStr,"运营商",chargeRateStr);
				}
				new DialogBuilder(mActivity).setMessage(message)
						.setPositiveButton(new ICallBack() {

							@Override
							public void onCallBack() {
								call.onCallBack();
							}

						}).show();
			} else if ((schema.rate < 100)&&(schema.typeId==27)) {
				String message = "您将支付"+AmountFormatter.formatAmount(mFinalPrice,"元")+",请确认.";
				new DialogBuilder(mActivity).setMessage(message)
						.setPositiveButton(new ICallBack() {

							@Override
							public void onCallBack() {
								call.onCallBack();
							}

						}).show();				
			}
			else {
				call.onCallBack();
			}
		}
	}

	public String getAibeibi(int payPoint) {
		// Converts minor units to balance units: divide by yingyongdou_rate (default 10) and
		// format with yingyongdou_decimal places (default 1). For 155 this gives "15.5" before
		// trimTrailingZeros; a non-numeric stored rate makes parseDouble throw.
		double rate = Double.parseDouble(mHelper.getString("yingyongdou_rate", "10"));
		double balance = payPoint / rate;
		String format = "%1." + mHelper.getString("yingyongdou_decimal", "1") + "f";
		String balanceStr = AmountFormatter.trimTrailingZeros(String.format(
				format, balance));
		String tt = "balanceStr" + balanceStr;
		return balanceStr;
	}

	public void getChargetypeList(final ICallBack back) {
		// The list is fetched once; later calls reuse it and run back at once. The request uses
		// the encrypted IMSI as user key, and the response is cached before back runs.
		if (mGetChargeListMsgResponse != null) {
			if (back != null) {
				back.onCallBack();
			}
		} else {
			ChargeListRequest request = new ChargeListRequest();
			request.userKey = DesProxy.encrypt(
					NetworkUtils.getImsi(mActivity), RANDOM_KEY);
			PayRequestManager.getInstance().sendAccountTokenRequest(this,
					request,
					new PayCallBack(mActivity, "正在获取充值列表, 请稍侯...") {

						@Override
						public void onSuccess(Object response) {
							mGetChargeListMsgResponse = (ChargeListResponse) response;
							if (back != null) {
								back.onCallBack();
							}
						}
					});
		}
	}

	/**
	 * Balance is short when it is zero or less or below mFinalPrice: 500 against a price of 660
	 * shows the top-up prompt, whose button returns the main tab to its top. Otherwise the
	 * confirmation step follows.
	 */
	public void handleAiBeiBi(final boolean havePricingRequest) {
		// 余额不足时提示去充值，否则弹出预支付dialog
		if (mBalance <= 0 || mFinalPrice > mBalance) {
			StringResources.init(mActivity);
			String message = StringResources.getString("pay_no_engouth_tip",
					ResourceUtils.getString("pay_v_name"));
			DialogBuilder alert = new DialogBuilder(mActivity)
					.setMessage(message);
			StringResources.init(mActivity);
			alert.setPositiveButton(StringResources.getString("pay_go"),
					new ICallBack() {

						@Override
						public void onCallBack() {
							if (aMainTab != null) {
								aMainTab.back2Top();
							}
						}

					}).show();
			return;
		}
		showYingyongDouConfirmDlg(havePricingRequest);
	}

	public static String getAcid(Context cx) {
		// Reads the acid from this app's own APK file; a failed package lookup or read returns "".
		String acid = "";
		PackageManager pm = cx.getPackageManager();
		String pn = cx.getPackageName();
		PackageInfo pinfo = null;
		try {
			pinfo = pm.getPackageInfo(pn, 0);
		} catch (Exception e) {
			return acid;
		}

		if (!TextUtils.isEmpty(pn)) {
			try {
				String tip = "sourceDir: " + pinfo.applicationInfo.sourceDir;
				acid = AcidReader.readAcid(new File(
						pinfo.applicationInfo.sourceDir));
			} catch (Exception ee) {
				ee.toString();
			}
		}
		return acid;
	}

	/**
	 * Runs on the background thread started by enter2PayHub and reports through
	 * AppState.resourceStatus: 200 downloads and unpacks a zip then sets 1, 204 sets 1 with
	 * nothing fetched, any other status or an I/O error sets 99. A null body throws a
	 * RuntimeException that leaves the method; finally still closes both streams.
	 */
	public void getResourcesFile() {
		String url = getResourceUrl();
		HttpGet request = new HttpGet(url);
		FileOutputStream zipOutputStream = null;
		InputStream responseInputStream = null;
		try {
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			LogUtil2.log("PayActivity", "getResourcesFile()",
					"get Res StatusCode = "
							+ response.getStatusLine().getStatusCode()
							+ "(200: download 204:SUCCESS other: fail)");
			int statusCode = response.getStatusLine().getStatusCode();
			switch (statusCode) {
			case 200:
				zipOutputStream = new FileOutputStream(getZipFilePath());
				responseInputStream = response.getEntity().getContent();
				if (responseInputStream == null) {
					throw new RuntimeException("stream is null");
				}
				byte[] buf = new byte[1024];
				int ch = -1;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((ch = responseInputStream.read(buf)) > 0) {
					zipOutputStream.write(buf, 0, ch);
				}
				// Unpacks into the app files directory, deletes the zip and the directory from
				// ResourceUtils.getResourceDir(), then reloads the config before marking status 1.
				String unzipTmp = AppState.getInstance().getContext()
						.getFilesDir().getAbsolutePath();
				File isFile = new File(getZipFilePath());
				NetworkUtils.unzip(isFile, unzipTmp);
				LogUtil2.log("PayActivity", "getResourcesFile()",
						"upZipFile success!!!!");
				isFile.delete();
				File file = new File(ResourceUtils.getResourceDir());
				if (file.exists()) {
					FileUtils.deleteFile(ResourceUtils.getResourceDir());
				}
				ConfigUtils.load();
				AppState.resourceStatus = 1;
				break;
			case 204:
				AppState.resourceStatus = 1;
				break;
			default:
				AppState.resourceStatus = 99;
				break;
			}
		} catch (ClientProtocolException e) {
			AppState.resourceStatus = 99;
		} catch (IOException e) {
			AppState.resourceStatus = 99;
		} finally {
			try {
				if (responseInputStream != null) {
					responseInputStream.close();
				}
				if (zipOutputStream != null) {
					zipOutputStream.close();
				}
			} catch (IOException e) {
				AppState.resourceStatus = 99;
			}
		}
	}

	private String getResourceUrl() {
		// The server base comes from the fentenix.pay.server system property, else the default. A
		// "general" channel with general version V gives "...?outdefversion=V"; another channel C
		// without one gives "...?channelid=C&innerversion=I". Terminal id and WaresId are always
		// appended.
		StringBuffer url = new StringBuffer(
				System.getProperty("fentenix.pay.server", "http://config.pay.example:6868/")
						+ "qryConfig/payment/notifyCallBackUrl");
		String channel = AppState.getInstance().getChannel();
		ConfigUtils.load();
		String generalVer = ConfigUtils.getConfig("Version");
		ConfigUtils.load();
		String innerVer = ConfigUtils.getInnerConfig("Version");

		LogUtil2.log("PayActivity", "getResourceUrl()", "channel = " + channel
				+ "  generalVer = " + generalVer + "  innerVer = " + innerVer);
		if (!channel.equals("general")) {
			url.append("?channelid=").append(channel);
			if (generalVer != null && !TextUtils.isEmpty(generalVer)) {
				url.append("&channelversion=").append(generalVer);
			} else {
				url.append("&innerversion=").append(innerVer);
			}
		} else {
			if (generalVer != null && !TextUtils.isEmpty(generalVer)) {
				url.append("?outdefversion=").append(generalVer);
			} else {
				url.append("?innerversion=").append(innerVer);
			}
		}
		url.append("&terminalid=").append(NetworkUtils.getTerminalId(mActivity));
		url.append("&waresid=").append(WaresId);
		LogUtil2
				.log("PayActivity", "getResourceUrl()", "ResourceUrl = " + url.toString());
		return url.toString();
	}

	private String getZipFilePath() {
		// Makes sure the tempzip directory and temp.zip exist and returns the file path; if the
		// file cannot be created it returns "", so opening the output stream fails with an
		// IOException and status 99.
		StringBuffer filePath = new StringBuffer(AppState.getInstance()
				.getContext().getFilesDir().getAbsolutePath()
				+ "/tempzip");
		File file = new File(filePath.toString());
		if (!file.exists()) {
			file.mkdir();
		}
		filePath.append("/temp.zip");
		file = new File(filePath.toString());
		String zipStr = "";
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				return zipStr;
			}
		}
		zipStr = filePath.toString();
		return zipStr;

	}

	public String getUnit() {
		// Balance unit text from configuration, default "币".
		return mHelper.getString("yingyongdou_unit", "币");
	}

	private void showYingyongDouConfirmDlg(final boolean havePricingRequest) {
		// Builds the message with the price in balance units and the value of 100 minor units,
		// switching to the surcharge wording when the current type's rate is above 100. The dialog
		// shows only when havePricingRequest is true and is_aipay_show_confirm_dlg is "true"
		// (default off); cancelling does nothing, otherwise the request is sent directly.
		String dataPayPoint = getAibeibi(mFinalPrice);
		String showPayPoint = getAibeibi(100) + getUnit();
		StringResources.init(mActivity);
		String display = StringResources.getString("pay_yingyongdou_paytip",
				ResourceUtils.getString("pay_v_name"), dataPayPoint, getUnit(),
				showPayPoint);
		if ((mCurPaytypeSchema != null) && (mCurPaytypeSchema.rate > 100)) {
			int payChargePoint = getPayChargeRateInt(mCurPaytypeSchema);
			StringResources.init(mActivity);
			display = StringResources.getString(
					"pay_yingyongdou_paytip4charge", ResourceUtils
							.getString("pay_v_name"), dataPayPoint, getUnit(),
					getAibeibi(payChargePoint) + getUnit(), showPayPoint);
		}
		boolean isShowConfirmDlg = "true".equalsIgnoreCase(mHelper.getString(
				"is_aipay_show_confirm_dlg", "false"));
		if (havePricingRequest && isShowConfirmDlg) {
			new DialogBuilder(mActivity).setMessage(display)
					.setPositiveButton(new ICallBack() {

						@Override
						public void onCallBack() {
							sendPayReq();
						}

					}).setNegativeButton(new ICallBack() {

						@Override
						public void onCallBack() {
						}

					}).show();
		} else {
			sendPayReq();
		}
	}

	public void onDestroy() {
		// handlerTransInfo must run before removeTrans because it sets mTransseq. The start task
		// is cancelled only when isFail2Begsession is false; onCreate sets it to true.
		mGetChargeListMsgResponse = null;
		if (mStartTask != null && !isFail2Begsession) {
			// 关闭大平台时停止启动task，避免回调已释放的对象
			mStartTask.cancel();
		}
		handlerTransInfo(mRetCode);
		EventReporter.getInstance(mActivity).removeTrans(mTransseq);
		EventReporter.getInstance(mActivity).clearWares(WaresId);
		EventReporter.getInstance(mActivity).flush();
	}

	private void handlerTransInfo(int resultCode) {
		// Reports the session outcome. The sequence encodes ChargePoint, appuseseq and the trans
		// flag joined as text: 3, "A" and "F" encode "3AF". resultFlag is "0" only for
		// DIALOG_FREE, so the default mRetCode of 0 reports "1".
		TransactionInfo transInfo = new TransactionInfo();
		transInfo.transFlag = NetworkUtils.getFlag(mActivity, "trans_flag");
		transInfo.appUseSeq = mAppuseseq;
		transInfo.waresId = WaresId;
		transInfo.chargePoint = ChargePoint;
		transInfo.acid = acid;
		transInfo.transSeq = DesProxy.encode(transInfo.chargePoint + transInfo.appUseSeq + transInfo.transFlag);
		mTransseq = transInfo.transSeq;
		if (resultCode == DIALOG_FREE) {
			transInfo.resultFlag = "0";
		} else {
			transInfo.resultFlag = "1";
		}
		if (isLocalPricing) {
			transInfo.localPricing = 1;
		} else {
			transInfo.localPricing = 0;
			String pricingTransId = null;
			if (mPricingMessageResponse != null) {
				pricingTransId = mPricingMessageResponse.getTransId();
			}
			// With a pricing transaction id the payment details are added; on success the pay type
			// is stored as last_pay_type (except type 7) and the card type for types 2, 18 and 8.
			if (!TextUtils.isEmpty(pricingTransId)) {
				transInfo.pricingTransId = pricingTransId;
				transInfo.pricingFlag = 1;
				transInfo.feeId = mFeeinfoSchema.feeId;
				transInfo.finalPrice = mFinalPrice;
				transInfo.payType = mPayType;
				if ("0".equals(transInfo.resultFlag)) {
					String tt = "save last pay type: " + mPayType;
					if (7 != mPayType) {
						mHelper.putInt("last_pay_type", mPayType);
					}
					if (mPayType == 2) {
						mHelper.putString("shenzhou_fast_pay_type",
								cacheCardType);
					} else if (mPayType == 18) {
						mHelper.putString("gaoyang_fast_pay_type",
								cacheCardType);
					} else if (mPayType == 8) {
						mHelper.putString("gamecard_fast_pay_type",
								cacheCardType);
					}
				}
			} else {
				transInfo.pricingFlag = 0;
			}
		}
		TransactionReporter.report(this, transInfo);
	}

	// 引导用户注册/绑定账户
	public void leadReg() {
		// Sets isLeadReg so the back key takes the exit path. Registration is asked for only when
		// the account is inactive and either the fee id is in regFeeTypeList or the balance is
		// positive; otherwise the payment completes through paySucc.
		isLeadReg = true;

		// 获取当前时间
		String curTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String tip = "该计费策略 " + mFeeinfoSchema.feeId + " 激活状态  "
				+ IFACTIVE;
		boolean isRegFee = false;
		for (Iterator iterator = regFeeTypeList.iterator(); iterator.hasNext();) {
			String regFeeType = (String) iterator.next();
			String tt = "配置的计费策略 " + regFeeType;
			if (("" + mFeeinfoSchema.feeId).equals(regFeeType)) {
				String tips = regFeeType + " 属于需引导计费策略";
				isRegFee = true;
				break;
			}
		}
		if (!IFACTIVE && (isRegFee || mBalance > 0)) {
			mHelper.putString("lead_reg_time", curTime);
			String msg;
			if (mBalance > 0) {
				StringResources.init(mActivity);
				msg = StringResources.getString("lead_reg_1");
			} else {
				StringResources.init(mActivity);
				msg = StringResources.getString("lead_reg_2", mFeeinfoSchema.getFeeDesc());
			}
			// is_must_lead_reg defaults to "true": the one-button dialog then finishes with
			// RESULT_FAIL and isMustLead blocks the back key. Otherwise isGoAccount makes back
			// complete the payment, the positive button starts login and the negative one calls
			// paySucc.
			String ismustreg = mHelper.getString("is_must_lead_reg", "true");
			String isMR = "ismustreg " + ismustreg;
			if ("true".equalsIgnoreCase(ismustreg)) {
				isMustLead = true;
				new MessageDialog(mActivity)
						.setMessage(msg)
						.setOneButton()
						.setOnConfirm(ResourceUtils.getString("lead_reg_sure"),
								new ICallBack() {

									@Override
									public void onCallBack() {
										finished(RESULT_FAIL);
									}
								}).show();
			} else {
				isMustLead = false;
				isGoAccount = true;
				new DialogBuilder(mActivity)
						.setMessage(msg)
						.disableCancel()
						.setPositiveButton(ResourceUtils.getText("lead_reg_sure"),
								new ICallBack() {

									@Override
									public void onCallBack() {
										payActivityLogin();
									}
								})
						.setNegativeButton(ResourceUtils.getText("lead_reg_cancel"),
								new ICallBack() {

									@Override
									public void onCallBack() {
										paySucc();
									}

								}).show();
			}
			return;
		}
		paySucc();
	}

	public static String parCardInfo(String info) {

		String cardNumber = "";
		String cardExpiredDate = "";
		String cardBalance = "";
		String cardSerialId = "";
		String[] items = info.split("&");
		if (items != null && items.length > 0) {
			String cardNumberStr = items[1];
			if (cardNumberStr != null) {
				cardNumber = cardNumberStr.split("=")[1];
			}

			String cardExpiredDateStr = items[2];
			if (cardExpiredDateStr != null) {
				cardExpiredDate = cardExpiredDateStr.split("=")[1];
			}

			String cardBalanceStr = items[3];
			if (cardBalanceStr != null) {
				cardSerialId = cardBalanceStr.split("=")[1];
			}

			String cardSerialIdStr = items[4];
			if (cardSerialIdStr != null) {
				cardBalance = cardSerialIdStr.split("=")[1];
			}
		}
		String card = cardNumber + "," + cardSerialId + "," + cardBalance + ","
				+ cardExpiredDate + "," + "&";
		return card;
	}

	/**
	 * Delegates to the account API's auto-login and forwards the user id unchanged.
	 */
	public void checkOpenId(Activity context, String wareId, final IUserIdCallBack uCallBack) {
		IpayAccountApi.getInstance().autoLogin(context, wareId,
				new IUserIdCallBack() {

					@Override
					public void onResp(String userId) {
						uCallBack.onResp(userId);
					}
				});
	}

	/**
	 * Parsed from the cache entry by localPricing and shown by the free-use dialog.
	 */
	int mFeeType;
	int mFreeUseCount;
	String mEndTime;
	public int mUsedTimes;
	/**
	 * Set by gotoCharge; read by sendPayReq, the charge handlers, handleAiBeiBi and the success
	 * notification.
	 */
	public int mFinalPrice;
	/**
	 * Last code given to finished; onDestroy reports it.
	 */
	int mRetCode;

	public String fastPayTransId;

	// 需引导注册的计费策略
	private ArrayList regFeeTypeList = new ArrayList();

	public void getRegFeeType() {
		// Splits reg_fee_type on '#': "12#34" gives fee ids "12" and "34", an empty value leaves
		// the list empty. The list is cleared first, so repeated calls do not duplicate entries.
		regFeeTypeList.clear();
		String regFeeTypes = mHelper.getString("reg_fee_type", "");
		if (regFeeTypes != null && !("").equals(regFeeTypes)) {
			String[] feetypes = regFeeTypes.split("#");
			for (String regfeetype : feetypes) {
				regFeeTypeList.add(regfeetype);
			}
		}
	}

	/**
	 * 是否已经发起引导注册流程
	 */
	public boolean isLeadReg = false;
	/**
	 * 是否强制引导注册
	 */
	public boolean isMustLead = false;
	/**
	 * 是否已发起go账户流程
	 */
	private boolean isGoAccount = false;

	/**
	 * 客户端检测到安装后置为true
	 */
	public boolean istriggerInstallAliPay = false;

	/**
	 * 客户端检测到安装后置为true
	 */
	public boolean istriggerInstallTenPay = false;

	public int dealWithPayFlag = 0;

	public String fastpay_bindID = "";
	public String keyPayID = "";

	/**
	 * Volatile and true by default; picks the payment branch for request code 10 in
	 * onActivityResult.
	 */
	public volatile boolean isNowpay = true;

	public void setmBalance(int mBalance) {
		this.mBalance = mBalance;
	}

	public void payFail() {
		// On re-entry, a success already flagged in AppState wins: the flag is cleared and the
		// session finishes as a success with DIALOG_FREE. Every other case finishes with 1002.
		if (!mIsFirstEntry) {
			if (AppState.getInstance().paySuccess) {
				PayConstants.currentTransId = "";
				AppState.getInstance().paySuccess = false;
				Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
				finished(DIALOG_FREE);
			} else {
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
				finished(1002);
			}
		} else {
			Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
			finished(1002);
		}
	}

	public void payReqSucc() {
		// A submitted request is reported to the caller with the success code DIALOG_FREE.
		Toast.makeText(mActivity, "支付请求已提交", Toast.LENGTH_SHORT).show();
		finished(DIALOG_FREE);
	}

	public void payConfirm(PayConfirmRequest request) {
		// Without a network the only choice closes with RESULT_CANCEL; otherwise PayActivity$15
		// receives the confirm response.
		if (NetworkUtils.isNetworkAvailable(mActivity)) {
			PayRequestManager manager = PayRequestManager.getInstance();
			StringResources.init(mActivity);
			String message = StringResources.getString("pay_paying_confirm");
			manager.sendChargeTokenRequest(this, request,
					new PayActivity$15(this, mActivity, message));
		} else {
			MessageDialog netDialog = new MessageDialog(mActivity);
			StringResources.init(mActivity);
			netDialog
					.setMessage(
							StringResources.getString("pay_network_unconnent"))
					.setOneButton().setOnConfirm(new ICallBack() {

						@Override
						public void onCallBack() {
							finished(RESULT_CANCEL);
						}
					}).show();
		}
	}

	public void onAlipayAfterHandler(String transId, String responseCode) {
		// Callers pass a non-empty transId and responseCode for failure and nulls for success. A
		// charge only acts on first entry, where success adds PayConstants.alipayAmount to the
		// balance. A payment on re-entry sets or clears AppState.paySuccess; on first entry
		// failure keeps transId as the shared id and success goes to leadReg.
		if (PayConstants.isAlipayCharge) {
			// 充值
			if (mIsFirstEntry) {
				if (!TextUtils.isEmpty(transId) && !TextUtils.isEmpty(responseCode)) {
					LogUtil2.log("UserChargeHelper", "loadAliChargeView()",
							"alipay charge fail");
				} else {
					LogUtil2.log("UserChargeHelper", "loadAliChargeView()",
							"alipay charge finish and start query chargeResult");
					mBalance += PayConstants.alipayAmount;
					if (aMainTab != null) {
						aMainTab.back2Top();
					}
				}
			}
		} else {
			// 支付
			if (!mIsFirstEntry) {
				if (!TextUtils.isEmpty(transId) && !TextUtils.isEmpty(responseCode)) {
					PayConstants.currentTransId = "";
					AppState.getInstance().paySuccess = false;
				} else {
					AppState.getInstance().paySuccess = true;
				}
			} else {
				if (!TextUtils.isEmpty(transId)
						&& !TextUtils.isEmpty(responseCode)) {
					PayConstants.currentTransId = transId;
				} else {
					leadReg();
				}
			}

		}

	}

	public void paySucc() {
		// Shows a notification unless is_push_pay_result holds something other than "true"
		// (default "true"), then finishes as success. The notification's intent is empty and
		// FLAG_AUTO_CANCEL removes it when tapped.
		Toast.makeText(mActivity, "支付成功", Toast.LENGTH_LONG).show();

		boolean isPush = "true".equalsIgnoreCase(mHelper
				.getString("is_push_pay_result", "true")) ? true : false;
		if (isPush) {
			StringResources.init(mActivity);
			String content = StringResources
					.getString("pay_push", AmountFormatter.formatAmount(mFinalPrice, ""));
			Context context = mActivity;
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int icon = context.getApplicationInfo().icon;
			Intent intent = new Intent();
			Notification notification = new Notification(icon, content,
					System.currentTimeMillis());
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(context, context
					.getString(context.getApplicationInfo().labelRes),
					content, pendingIntent);
			manager.notify(NetworkUtils.nextNotificationId(), notification);
		}
		finished(DIALOG_FREE);
	}

	public void finished(int retCode) {
		// Clears the shared id, reports event 1210 with the code, stores it for onDestroy and
		// finishes the host before calling back. info is WaresId&ChargePoint&exOrderNo. The sign
		// covers "exOrderNo&retCode", e.g. "o1&1001", and is made only when both keys are present;
		// an exception while reading them leaves it empty.
		PayConstants.currentTransId = "";
		EventReporter.getInstance(mActivity).report(1210, "" + retCode);
		mRetCode = retCode;

		String privateKey = "";
		String moduleKey = "";
		try {
			privateKey = mTmpHelper.getSecureString("AppRespKey", "");
			moduleKey = mTmpHelper.getSecureString("AppModKey", "");
		} catch (Exception e) {
			privateKey = "";
		}
		String info = WaresId + "&" + ChargePoint + "&" + exOrderNo;
		if (!TextUtils.isEmpty(privateKey) && !TextUtils.isEmpty(moduleKey)) {
			StringBuilder sbForDes = new StringBuilder();
			sbForDes.append(exOrderNo).append("&").append(retCode);
			String tradeSign = DesProxy.sign(sbForDes.toString(),
					privateKey, moduleKey);
			mActivity.finish();
			mIPayResultCallback.onPayResult(retCode, tradeSign, info);
		} else {
			mActivity.finish();
			mIPayResultCallback.onPayResult(retCode, "", info);
		}
	}

	public void onStart() {
		LogUtil2.log("PayActivity", "onStart()", "");
	}

	public void onResume() {
		LogUtil2.log("PayActivity", "onResume()", "");
	}

	public void onPause() {
		LogUtil2.log("PayActivity", "onPause()", "");
	}

	public void onStop() {
		LogUtil2.log("PPayActivity", "onStop()", "");
	}

	public void onSaveInstanceState(Bundle outState) {
		LogUtil2.log("PayActivity", "onSaveInstanceState()", "");
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtil2
				.log("PayActivity", "onRestoreInstanceState()", "");
	}

	public void onRestart() {
		LogUtil2.log("PayActivity", "onRestart()", "");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil2.log("PayActivity", "onConfigurationChanged()", "");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, and it is always consumed; other keys return
		// false. The exit logic runs during lead registration, with no tab shown, or on the main
		// tab when it does not consume back itself, since && binds tighter than ||. Forced lead
		// shows a toast, go-account completes the payment, anything else asks to exit through
		// PayActivity$21.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isLeadReg || tabIndex == -1
					|| tabIndex == 0 && !aMainTab.dispatchOnBack()) {
				if (!isMustLead) {
					if (isGoAccount) {
						paySucc();
					} else {
						DialogBuilder exitDialog = new DialogBuilder(mActivity);
						StringResources.init(mActivity);
						exitDialog
								.setMessage(
										StringResources.getString("pay_is_exit"))
								.disableCancel()
								.setPositiveButton(new PayActivity$21(this)).show();
					}
				} else {
					Toast.makeText(mActivity,
							ResourceUtils.getText("pay_account_remain"),
							Toast.LENGTH_SHORT).show();
				}
			}
			handled = true;
		}
		return handled;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 10 reads a pay_result extra as a payment when isNowpay is true and as a
		// charge otherwise; 511 and 611 take result code 10 as success and 0 as cancel; 599 and
		// 699 read respCode through HanXinCallBack; 888 and 889 go to the UmPay handlers. 511 and
		// 599 are charges, 611 and 699 payments.
		LogUtil2.log("PayActivity", "onActivityResult()", "");

		switch (requestCode) {
		case 10:
			if (isNowpay) {
				if (data == null) {
					PayConstants.currentTransId = nowTransId;
					LogUtil2.log("PayActivity", "onActivityResult()",
							"pay fail");
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// A non-null data must carry extras with pay_result; a missing bundle or value
				// throws NullPointerException.
				String str = data.getExtras().getString("pay_result");
				if (str.equalsIgnoreCase("success")) {
					LogUtil2.log("PayActivity", "onActivityResult()",
							"pay success");
					paySucc();
				} else if (str.equalsIgnoreCase("cancel")) {
					PayConstants.currentTransId = nowTransId;
					LogUtil2.log("PayActivity", "onActivityResult()",
							"user cancel pay");
					Toast.makeText(mActivity, "取消支付", Toast.LENGTH_SHORT).show();
				} else if (str.equalsIgnoreCase("fail")) {
					PayConstants.currentTransId = nowTransId;
					LogUtil2.log("PayActivity", "onActivityResult()",
							"pay fail");
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
				} else {
					PayConstants.currentTransId = nowTransId;
					LogUtil2.log("PayActivity", "onActivityResult()",
							"pay fail,unkown reasons");
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"now CallBack Result = " + resultCode
								+ "(10:SUCCESS 0:User cancel  other:fail)");
				if (data == null) {
					LogUtil2.log("PayActivity", "onActivityResult()",
							"charge fail");
					StringResources.init(mActivity);
					Toast.makeText(mActivity,
							StringResources.getString("pay_card_charge_fail"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				String str = data.getExtras().getString("pay_result");
				if (str.equalsIgnoreCase("success")) {
					LogUtil2.log("PayActivity", "onActivityResult()",
							"charge success");
					mBalance += chargeAmount;
					if (callBack != null) {
						callBack.onCallBack();
					}
				} else if (str.equalsIgnoreCase("fail")) {
					LogUtil2.log("PayActivity", "onActivityResult()",
							"charge fail");
					StringResources.init(mActivity);
					Toast.makeText(mActivity,
							StringResources.getString("pay_card_charge_fail"),
							Toast.LENGTH_SHORT).show();
				} else if (str.equalsIgnoreCase("cancel")) {
					LogUtil2.log("PayActivity", "onActivityResult()",
							"user cancel charge");
				} else {
					LogUtil2.log("PayActivity", "onActivityResult()",
							"pay fail,unkown reasons");
				}
			}
			break;
		case 511:
			LogUtil2.log("PayActivity", "onActivityResult()",
					"mo9 CallBack Result = " + resultCode
							+ "(10:SUCCESS 0:User cancel  other:fail)");
			if (resultCode == 10) {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"charge success");
				mBalance += chargeAmount;
				if (callBack != null) {
					callBack.onCallBack();
				}
			} else if (resultCode == 0) {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"user cancel charge");
			} else {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"charge fail");
				StringResources.init(mActivity);
				Toast.makeText(mActivity,
						StringResources.getString("pay_card_charge_fail"),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 599:
			int r = HanXinCallBack();
			LogUtil2.log("PayActivity", "onActivityResult()",
					"HanXin CallBack Result = " + r
							+ "(0:SUCCESS 99:User cancel  other:fail)");
			if (r == 0) {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"charge success");
				mBalance += chargeAmount;
				if (callBack != null) {
					callBack.onCallBack();
				}

			} else if (r == 99) {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"user cancel charge");
			} else {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"charge fail");
				StringResources.init(mActivity);
				Toast.makeText(mActivity,
						StringResources.getString("pay_card_charge_fail"),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 611:
			if (resultCode == 10) {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"pay success");
				paySucc();
			} else if (resultCode == 0) {
				PayConstants.currentTransId = mo9TransId;
				LogUtil2.log("PayActivity", "onActivityResult()",
						"user cancel pay");
				Toast.makeText(mActivity, "取消支付", Toast.LENGTH_SHORT).show();
			} else {
				PayConstants.currentTransId = mo9TransId;
				LogUtil2.log("PayActivity", "onActivityResult()",
						"pay fail");
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 699:
			int hxresultPay = HanXinCallBack();
			if (hxresultPay == 0) {
				LogUtil2.log("PayActivity", "onActivityResult()",
						"pay success");
				paySucc();
			} else if (hxresultPay == 99) {
				PayConstants.currentTransId = hanxinPayTransId;
				LogUtil2.log("PayActivity", "onActivityResult()",
						"user cancel pay");
				Toast.makeText(mActivity, "取消支付", Toast.LENGTH_SHORT).show();
			} else {
				PayConstants.currentTransId = hanxinPayTransId;
				LogUtil2.log("PayActivity", "onActivityResult()",
						"pay fail");
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 888:
			HandleUmPayPayResult(resultCode, data);
			break;
		case 889:
			HandleUmPayChargeResult(resultCode, data);
			break;
		default:
			break;
		}
	}

	/**
	 * 解析银联插件支付结果的respCode
	 * 
	 * @return 0 成功，99 用户取消，其它为失败
	 */
	public int HanXinCallBack() {
		// Takes the text between <respCode> and </respCode> from the UPOMP result: "0000" gives 0,
		// "0001" gives 99, anything else, including missing tags, gives -1. Event 1801 records the
		// code, null when absent.
		LogUtil2.log("PayActivity", "HanXinCallBack()",
				"start dealwith HanXin CallBack");
		UpompPayResult result = new UpompPayResult();
		String string = UPOMP.getPayResult();

		String str = null;
		if (AmountFormatter.isEmpty(string)
				|| string.indexOf("<respCode>") < 0
				|| string.indexOf("</respCode>") < 0) {
			str = null;
		} else {
			int index = string.indexOf("<respCode>")
					+ "<respCode>".length();
			int lastIndex = string.indexOf("</respCode>");
			str = string.substring(index, lastIndex);
		}
		result.setRespCode(str);
		EventReporter.getInstance(mActivity).report(1801,
				result.getRespCode());
		if (result.getRespCode() != null && result.getRespCode().equals("0000")) {
			return 0;
		} else if (result.getRespCode() != null && result.getRespCode().equals("0001")) {
			return 99;
		}
		return -1;
	}

	/**
	 * 联动优势支付接口回调后操作
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void HandleUmPayPayResult(int resultCode, Intent data) {
		// Reads the resultCode string extra, which must be present: "0000" completes the payment,
		// "1001" only restores the transaction id, any other code or no data restores it and shows
		// a failure toast.
		if (data != null) {
			if (data.getStringExtra("resultCode").equals("1001")) {
				PayConstants.currentTransId = PayLauncher.PayTransID;
			} else if (data.getStringExtra("resultCode").equals("0000")) {
				paySucc();
			} else {
				PayConstants.currentTransId = PayLauncher.PayTransID;
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			PayConstants.currentTransId = PayLauncher.PayTransID;
			Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 联动优势充值接口回调后操作
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void HandleUmPayChargeResult(int resultCode, Intent data) {
		// "0000" adds chargeAmount and runs umPayChargeCallBack; "1001" is ignored; any other code
		// or no data shows a failure toast.
		if (data != null) {
			if (data.getStringExtra("resultCode").equals("1001")) {
				// 用户取消充值，不做处理
			} else if (data.getStringExtra("resultCode").equals("0000")) {
				mBalance += chargeAmount;
				if (umPayChargeCallBack != null) {
					umPayChargeCallBack.onCallBack();
				}
			} else {
				Toast.makeText(mActivity, "充值失败", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(mActivity, "充值失败", Toast.LENGTH_SHORT).show();
		}
	}

	public ChargeType isSupportFastPay(Map map) {
		// Picks the first usable fast-pay type in the fixed order 5, 4, 19, 1, 9, else null. For 5
		// and 4 the fee is basePrice*rate/100, applied again in fee mode 0: base 600 and rate 110
		// give 660, then 726; a fee of 0 counts as 1 and must not exceed getMaxCardPrice. 19
		// applies the rate once against its own maximum; 1 and 9 need their apps installed.
		if (map.containsKey(5)) {
			int rate = ((ChargeType) map.get(5)).rate;
			int fee = (int) (mFeeinfoSchema.getBasePrice() * rate / 100.0F);
			if (mFeeinfoSchema.getFeeMode() == 0) {
				fee = (int) (fee * rate / 100.0F);
			}
			if ((fee == 0 ? 1 : fee) <= PayConfigHelper.getInstance(mActivity)
					.getMaxCardPrice(mActivity)) {
				return (ChargeType) map.get(5);
			}
		}
		if (map.containsKey(4)) {
			int rate = ((ChargeType) map.get(4)).rate;
			int fee = (int) (mFeeinfoSchema.getBasePrice() * rate / 100.0F);
			if (mFeeinfoSchema.getFeeMode() == 0) {
				fee = (int) (fee * rate / 100.0F);
			}
			if (fee == 0) {
				fee = 1;
			}
			int maxFee = PayConfigHelper.getInstance(mActivity)
					.getMaxCardPrice(mActivity);
			String feeTip = "maxFee" + maxFee + " " + fee;
			if (fee <= maxFee) {
				return (ChargeType) map.get(4);
			}
		}
		if (map.containsKey(19)) {
			int fee = (int) (((ChargeType) map.get(19)).rate * mFeeinfoSchema.getBasePrice() / 100.0F);
			int checkFee = fee == 0 ? 1 : fee;
			PayConfigHelper p = PayConfigHelper.getInstance(mActivity);
			if (checkFee <= p.getMaxWiPayPrice()) {
				return (ChargeType) map.get(19);
			}
		}
		if (map.containsKey(Integer.valueOf(1))
				&& NetworkUtils.isAppInstalled(mActivity, "com.alipay.android.app")) {
			return (ChargeType) map.get(Integer.valueOf(1));
		}
		if (map.containsKey(Integer.valueOf(9))
				&& NetworkUtils.isAppInstalled(mActivity, "com.tenpay.android.service")) {
			return (ChargeType) map.get(Integer.valueOf(9));
		}
		return null;
	}

	public Map searchSupportType() {
		// Maps typeId to schema in list order, a later duplicate replacing an earlier one. The
		// scan stops at the first schema with fastPay 1, stored in fastPaytypeSchema; it and
		// everything after it stay out of the map.
		Map typeMap = new HashMap();
		Iterator its = payTypeList.iterator();
		while (its.hasNext()) {
			ChargeType schema = (ChargeType) its.next();
			if (schema.fastPay == 1) {
				fastPaytypeSchema = schema;
				break;
			}
			typeMap.put(schema.typeId, schema);
		}
		return typeMap;
	}

	public void handleTitleInfo(View v, String info) {
		// In portrait, a present title bar also gets the logo; the title text is set whenever a
		// title bar is found in v.
		View titleView = v.findViewById(ResourceUtils
				.getId("titlebar"));
		if (!LayoutFlags.isLandscape && titleView != null) {
			ImageView logo = (ImageView) titleView
					.findViewById(ResourceUtils.getId("pay_logo"));
			logo.setImageDrawable(ResourceUtils.getDrawable("pay_logo"));
		}
		if (titleView != null) {
			TextView title = ((TextView) v.findViewById(ResourceUtils
					.getId("t_title")));
			title.setText(info);
		}
	}

	public Dialog onCreateDialog(int id) {
		// A new PayDialog is made on each call and set non-cancelable; only DIALOG_FREE gets
		// content, any other id returns it empty. The free-use layout holds a title bar, a
		// message, a checkbox feeding the "tip" flag and a confirm button; ids come from
		// StringResources so the findViewById calls below can reach them.
		dialog = new PayDialog(mActivity);
		switch (id) {
		case DIALOG_FREE: {
			Activity cx = mActivity;
			LinearLayout layout = new LinearLayout(cx);
			int contentWidth = DensityUtil.dip2px(300.0F, cx);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundDrawable(BoxDrawables.blueFrame(cx));
			LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
					contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(rlParams);

			FrameLayout titleLayout = new FrameLayout(cx);
			StringResources.init(cx);
			titleLayout.setId(StringResources.getId("titlebar"));
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			titleLayout.setLayoutParams(titleParams);
			View title = TitleBarView.createTitleBar(cx);
			titleLayout.addView(title);
			layout.addView(titleLayout);

			TextView tip = new TextView(cx);
			StringResources.init(cx);
			tip.setId(StringResources.getId("tv_msg"));
			tip.setTextColor(Color.parseColor("#ff7800"));
			tip.setTextSize(16.0F);
			int d20 = DensityUtil.dip2px(20.0F, cx);
			LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tipParams.setMargins(d20, d20, d20, 0);
			layout.addView(tip, tipParams);

			CheckBox cb = new CheckBox(cx);
			StringResources.init(cx);
			cb.setId(StringResources.getId("rb_tip"));
			cb.setTextColor(Color.parseColor("#000000"));
			cb.setTextSize(16.0F);
			StringResources.init(cx);
			cb.setText(StringResources.getString("pay_no_tip"));
			int d10_1 = DensityUtil.dip2px(10.0F, cx);
			LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			cbParams.setMargins(d20, d10_1, d20, 0);
			layout.addView(cb, cbParams);

			Button btn = new Button(cx);
			StringResources.init(cx);
			btn.setId(StringResources.getId("btn_sure"));
			btn.setBackgroundDrawable(ButtonDrawables.amberButton(cx));
			btn.setTextColor(Color.parseColor("#cc6600"));
			btn.setTextSize(20.0F);
			StringResources.init(cx);
			btn.setText(StringResources.getString("pay_btn_sure"));
			int d7 = DensityUtil.dip2px(7.0F, cx);
			int d15 = DensityUtil.dip2px(15.0F, cx);

			int d150 = DensityUtil.dip2px(150.0F, cx);
			int d40 = DensityUtil.dip2px(40.0F, cx);
			btn.setPadding(d7, d7, d7, d7);
			btn.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					d150, d40);
			btnParams.setMargins(d15, d15, d15, d15);
			btnParams.gravity = Gravity.CENTER;
			layout.addView(btn, btnParams);

			TextView tv_title = (TextView) (layout.findViewById(ResourceUtils
					.getId("titlebar")))
					.findViewById(ResourceUtils.getId("t_title"));
			tv_title.setText("提示");

			StringResources.init(mActivity);
			TextView tv_msg = (TextView) layout.findViewById(StringResources
					.getId("tv_msg"));
			StringBuilder sbMsg = new StringBuilder();
			// mEndTime 格式为 yyyyMMddHHmmss
			String endDate = mEndTime;
			// A 14-character mEndTime (yyyyMMddHHmmss) splits into 4-2-2 date parts joined by
			// dashes and 2-2-2 time parts joined by colons, separated by two spaces; any other
			// value is used raw in both places.
			if (endDate != null && !"".equals(endDate)
					&& endDate.length() == 14) {
				StringBuffer sb = new StringBuffer();
				sb.append(endDate.substring(0, 4)).append("-")
						.append(endDate.substring(4, 6)).append("-")
						.append(endDate.substring(6, 8));
				endDate = sb.toString();
			}
			sbMsg.append(endDate).append("  ");
			String endTime = mEndTime;
			if (endTime != null && !"".equals(endTime)
					&& endTime.length() == 14) {
				StringBuffer sb = new StringBuffer();
				sb.append(endTime.substring(8, 10)).append(":")
						.append(endTime.substring(10, 12)).append(":")
						.append(endTime.substring(12, 14));
				endTime = sb.toString();
			}
			sbMsg.append(endTime);
			String enTime = sbMsg.toString();

			String msgStr = "";
			switch (mFeeType) {
			case 3: {
				msgStr = "您已经订购了包时长业务，本次消费无需再支付。\n\n您可以使用到" + enTime;
				break;
			}
			case 4: {
				msgStr = "您已经订购了包帐期业务，本次消费无需再支付。";
				break;
			}
			case 5: {
				msgStr = "您已经买断该业务，本次消费无需再支付！";
				break;
			}
			case 6: {
				msgStr = "您已经订购了包次数业务，本次消费无需再支付。\n\n您还可以使用" + mFreeUseCount
						+ "次。";
				break;
			}
			case 8: {
				msgStr = "您已经订购了包时长业务，本次消费无需再支付！";
				break;
			}
			case 100: {
				msgStr = "您正在使用免费试用业务，本次消费无需支付。\n\n您还可以免费试用"
						+ mFreeUseCount + "次。";
				break;
			}
			case 101: {
				msgStr = "您正在使用免费试用业务，本次消费无需支付。\n\n您可以免费试用到" + enTime;
				break;
			}
			default: {
				msgStr = "";
				break;
			}
			}
			// An unknown fee type finishes the session at once, though the dialog is still built
			// and returned.
			if ("".equals(msgStr)) {
				finished(DIALOG_FREE);
			}
			tv_msg.setText(msgStr);

			dialog.setContent(layout);
			StringResources.init(mActivity);
			View sureView = layout.findViewById(StringResources
					.getId("btn_sure"));
			StringResources.init(mActivity);
			final CheckBox tipBox = (CheckBox) layout.findViewById(StringResources
					.getId("rb_tip"));
			sureView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checking the box sets "tip", so localPricing later finishes directly without
					// this dialog.
					if (tipBox.isChecked()) {
						mLocalFeeHelper.putBoolean("tip", true);
					}
					dialog.dismiss();
					finished(DIALOG_FREE);
				}
			});

			break;
		}
		default:
			break;
		}
		if (dialog != null) {
			dialog.setCancelable(false);
		}
		return dialog;
	}

	public void onHandler(Message msg) {
		// Handles only what == 2, carrying a payment result string. If ";result=" is missing,
		// substring throws and the catch only logs, so no outcome is delivered. check() returning
		// 1 shows a sign-check failure alert and reports failure, 2 with resultStatus "9000"
		// reports success with nulls, every other case reports failure with code "9999"; event
		// 1901 records resultStatus.
		switch (msg.what) {
		case 2: {
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 2: {
					LogUtil2
							.log("AliPayHandler", "handleMessage()",
									"strRet2: "
											+ strRet);
					try {
						int start = strRet.indexOf("memo=");

						String memo = strRet.substring(start
								+ "memo=".length(), strRet
								.indexOf(";result="));

						AlipayResultChecker resultChecker = new AlipayResultChecker(
								strRet, mActivity);
						int retVal = resultChecker.check();
						EventReporter.getInstance(mActivity).report(1901,
								resultChecker.resultStatus);
						String channg = "resultChecker.resultStatus "
								+ resultChecker.resultStatus;
						String tt = "retVal: " + retVal;
						LogUtil2.log("AliPayHandler", "handleMessage()",
								tt);
						if (retVal == 1) {
							// 验签失败
							Activity context = mActivity;
							StringResources.init(mActivity);
							String text = StringResources
									.getString("pay_check_sign_failed");
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									context);
							dialog.setIcon(android.R.drawable.ic_dialog_alert);
							dialog.setTitle("提示");
							dialog.setMessage(text);
							StringResources.init(context);
							dialog.setPositiveButton(
									StringResources.getString("pay_Ensure"), null);
							dialog.show();
							onAlipayAfterHandler(
									PayConstants.alipayTransId, "9999");
						} else if (retVal == 0) {
							onAlipayAfterHandler(
									PayConstants.alipayTransId, "9999");
						} else if (retVal == 2
								&& "9000".equals(resultChecker.resultStatus)) {
							LogUtil2.log("AliPayHandler",
									"handleMessage()",
									"alipay pay finish and start query PayResult");
							onAlipayAfterHandler(null, null);
						} else {
							onAlipayAfterHandler(
									PayConstants.alipayTransId, "9999");
						}

					} catch (Exception e) {
						LogUtil2.log("AliPayHandler", "handleMessage()",
								e.toString());
					}
					break;

				}
				default: {
					break;
				}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		default:
			break;
		}

	}

}
