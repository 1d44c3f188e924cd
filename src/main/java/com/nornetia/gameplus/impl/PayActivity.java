package com.nornetia.gameplus.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.egame.terminal.egameforonlinegame.EgameFee;
import cn.egame.terminal.egameforonlinegame.EgameFeeResultListener;

import com.anzhi.pay.utils.AnzhiPayments;
import com.anzhi.pay.utils.PaymentsInterface;
import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.my_autoLoginCallback;
import com.nornetia.gameplus.callback.my_checkTokenCallback;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.model.OrderModel;
import com.nornetia.gameplus.network.RequestConstant;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.EncoderUtil;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.SharedPreferencesUtil;
import com.nornetia.gameplus.util.SignUtil;
import com.nornetia.gameplus.util.StringUtils;
import com.nornetia.gameplus.util.ToastUtil;
import com.quararex.gsk.ui.WebViewGsk;
import com.unicom.dcLoader.Utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PayActivity extends Activity {
	
	private static final int SHOW_PROGRESS = 0;
    
    private static final int REMOVE_PROGRESS = 1;

    private static final int MESSAGE_CHECK_SUCCESS = 2;//游戏验证成功
    
    private static final int MESSAGE_CHECK_FAILURE = 3;//游戏验证异常
    
    private static final int MSG_MM_INIT        = 1001;
    
    private static final int MSG_MM_PAY         = 1002;
    
    private static final int MSG_UNICOM_INIT    = 1003;
    
    private static final int MSG_UNICOM_PAY     = 1004;
    
    private static final int MSG_AIYOUXI_NORMAL_PAY = 1005;
    
    private static final int MSG_AIYOUXI_SMS_PAY    = 1006;
    
    private static final int MSG_ANZHI_PAY          = 1009;
    
    private static final int MSG_MOBILE_GAME_INIT     = 1010;
    
    private static final int MSG_MOBILE_GAME_PAY      = 1011;
    
    
    private WebViewGsk mWebView;
    
    private ProgressDialog mProgressBar;
    
    private static OrderModel mOrderModel;
    
    public static ExitPayActivityEvent event = null;
    
    private String mobilegameExtraArguments;
    private String mobilegamebillingIndex;
    private boolean mobilegameuseSms;
    private boolean mobilegameisRepeated;
    private String mobilegamecpParam;
    
    private String mmappkey;
    private String mmappid;
    private String mmpaycode;
    private String mmamount;
    private String mmorderid;

    private String unicomcpCode;
    private String unicomcpid;
    private String unicomphone;
    private String unicomgame;
    private String unicomcompany;
    private boolean unicomsmspay=true;
    private boolean unicomcustompay=true;
    private String unicomappid;
    private String unicomorderid;
    private String unicommoney;
    private String unicomprops;
    private String unicomcustomCode;
    private String unicomvacCode;
    private String unicomurl;
    private String unicomuid;
    
    private String aiyouximoney   ;
    private String aiyouxiorderid ;
    private String aiyouxiotherpay;
    
    private Object pay;
    private String anzhiwhich ;      
	private String anzhiappkey;      
	private String anzhiappsecret;   
	private String anzhiorderid  ;     
	private String anzhidesc     ;   
	private String anzhiprice    ;     
    
    /** 页面开始载入时由 MyWebViewClient 记下的地址 */
    private volatile String pageUrl;
    
    /** 只有支付页所在主机的页面能用发短信和打开浏览器的接口 */
    private boolean isPayPage(){
    	String host = Uri.parse(pageUrl+"").getHost();
    	return host!=null && host.equals(Uri.parse(RequestConstant.getPayWeb()).getHost());
    }
    
    @JavascriptInterface
    public void alert(String msg) {
    	LogDebugger.println("web calling: alert");
    	ToastUtil.showMessage(this, msg);
    }
    
    @JavascriptInterface
    public void invokeJs(final String js){
    	final String mJs = js.startsWith("javascript:") ? js : "javascript:"+js;
    	mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(mJs);
			}
		});
    }
    
    @JavascriptInterface
    public void openBrowser(String url){
    	LogDebugger.println("web calling:openBrowser");
    	if(url!=null&&!"".equals(url)&&isPayPage()){  
    		Uri uri = Uri.parse(url);  
    	    Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
    	    startActivity(intent);  
    	}
    }
    
    @JavascriptInterface
    public void closeWindow(){
    	LogDebugger.println("web calling: closeWindow");
    	this.finish();
    }
    
    @JavascriptInterface
    public String getSimId(){
    	LogDebugger.print("web calling:getSimId");
    	String simId = "";
    	try{
   		 	TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
   		 	simId = telMgr.getSimSerialNumber();
   		 	if(simId == null) simId = "";
   		}catch(Exception e){
   			e.printStackTrace();
   		}
    	LogDebugger.println("->" + simId);
    	return simId;
    }
    
    @JavascriptInterface
    public String sendSms(String pnoneNumber,String content){
    	LogDebugger.println("web calling: sendSms");
    	TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    	int state = tm.getSimState();
    	if(state == TelephonyManager.SIM_STATE_ABSENT || !isPayPage()){
    		return "0";
    	}else{
    		if(pnoneNumber.indexOf(",")==-1){
    			doSendSms(pnoneNumber,content);
    		}else{
    			String[] pnoneNumberArray = pnoneNumber.split(",");
    			for (String phoneNumber : pnoneNumberArray) {
					doSendSms(phoneNumber,content);
				}
    		}
    		return "1";
    	}
    }
    
    @JavascriptInterface
    private void doSendSms(String pnoneNumber,String content){
    	SmsManager smsManager = SmsManager.getDefault();
    	PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
		if(content.length()>70){
			List<String> msgs = smsManager.divideMessage(content); 
			for (String msg : msgs) { 
				smsManager.sendTextMessage(pnoneNumber, null, msg, sentIntent, null);
		    } 
		}else{
			smsManager.sendTextMessage(pnoneNumber, null, content, sentIntent, null);
		}
    }
    
    @JavascriptInterface
    public void goBack(){
    	if(mWebView.canGoBack()){
    		LogDebugger.info("WebView", "goBack");
    		mWebView.goBack();
    	}
    }
    
    @JavascriptInterface
    public void mobileGameInit(String _mobilegameExtraArguments){
    	LogDebugger.println("mobileGameInit -> mobilegameappkey="+_mobilegameExtraArguments);
    	mobilegameExtraArguments = _mobilegameExtraArguments;
    	sendMessage(MSG_MOBILE_GAME_INIT);
    }
    
    @JavascriptInterface
    public void mobileGamePay(boolean useSms ,boolean isRepeated ,String billingIndex ,String cpParam ){
    	LogDebugger.println("mobileGamePay -> useSms="+useSms+";isRepeated="+isRepeated+";billingIndex="+billingIndex+";cpParam="+cpParam);
    	mobilegameuseSms = useSms;
    	mobilegameisRepeated = isRepeated;
    	mobilegamebillingIndex = billingIndex;
    	mobilegamecpParam = cpParam;
    	sendMessage(MSG_MOBILE_GAME_PAY);
    }
    
    @JavascriptInterface
    public void mmInit(String _mmappid,String _mmappkey){
    	LogDebugger.println("mmInit -> mmappid="+_mmappid+";mmappkey="+_mmappkey);
    	mmappid  = _mmappid;
    	mmappkey = _mmappkey;
    	sendMessage(MSG_MM_INIT);
    }
    
    @JavascriptInterface
    public void mmPay(String _mmappid,String _mmappkey,String _mmpaycode,String _amount,String _orderid){
    	LogDebugger.println("mmPay -> mmpaycode="+_mmpaycode+";amount="+_amount+";mmorderid="+_orderid);
    	mmpaycode = _mmpaycode;
    	mmamount  = _amount;
    	mmorderid = _orderid;
    	sendMessage(MSG_MM_PAY);
    }
    
    @JavascriptInterface
    public void unicomInit(String appid,String cpCode,String cpid,String company ,String phone ,String game ,String uid ,String smspay ,String custompay){
    	LogDebugger.println("unicomInit -> appid="+appid+";cpCode="+cpCode+";cpid="+cpid+";company="+company+";phone="+phone+";game="+game+";uid="+uid+";smspay="+smspay+";custompay="+custompay);
    	
    	this.unicomappid  = appid;
    	this.unicomcpCode = cpCode ;
        this.unicomcpid   = cpid ;
        this.unicomcompany= company ;
        this.unicomphone  = phone ;
        this.unicomgame   = game ;
        this.unicomuid	  = uid ;   	
    	
    	if("0".equals(smspay)) unicomsmspay = false;
    	if("0".equals(custompay)) unicomcustompay = false;
    	
    	sendMessage(MSG_UNICOM_INIT);
    }

    @JavascriptInterface
    public void unicomPay(String url,String vacCode,String customCode,String props,String money,String orderid){
    	LogDebugger.println("unicomPay -> url="+url+";vacCode="+vacCode+";customCode="+customCode+";props="+props+";money="+money+";orderid="+orderid);
    	
    	this.unicomurl = url;
    	this.unicomvacCode = vacCode;
    	this.unicomcustomCode = customCode;
    	this.unicomprops = props;
    	this.unicommoney = money;
    	this.unicomorderid = orderid;
    	
    	sendMessage(MSG_UNICOM_PAY);
    }
    
    @JavascriptInterface
    public void aiyouxiNormalPay(String money,String orderid){
    	LogDebugger.println("Aiyouxi aiyouxiNormalPay -> money="+money+";orderid="+orderid);
    	
    	this.aiyouximoney   = money;
    	this.aiyouxiorderid = orderid;
    	sendMessage(MSG_AIYOUXI_NORMAL_PAY);
    }
    
    @JavascriptInterface
    public void aiyouxiSmsPay(String money,String orderid,String otherPay){
    	LogDebugger.println("Aiyouxi aiyouxiSmsPay -> money="+money+";orderid="+orderid+";otherPay="+otherPay);
    	this.aiyouximoney    = money;
    	this.aiyouxiorderid  = orderid ;
    	this.aiyouxiotherpay = otherPay;
    	sendMessage(MSG_AIYOUXI_SMS_PAY);
    }
    
    @JavascriptInterface
    public void anzhiPay(String appKey,String appSecret,String orderid,String desc,String which,String price){
    	LogDebugger.println("AnzhiPay -> price="+price+";appKey="+appKey+";orderid="+orderid+";desc="+desc+";which="+which);
    	this.anzhiappkey    = appKey;
    	this.anzhiappsecret = appSecret ;
    	this.anzhiorderid   = orderid;
    	this.anzhidesc      = desc;
    	this.anzhiwhich     = which;     
    	this.anzhiprice      = price;     
    	sendMessage(MSG_ANZHI_PAY);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("PayActivity", "onCreate");
		initUI();
		mOrderModel = (OrderModel)this.getIntent().getSerializableExtra("orderData");
		checkToken();
	}
	
	@SuppressLint("NewApi")
	private void initUI(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mWebView = new WebViewGsk(this);
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setSavePassword(false);
		webSetting.setSaveFormData(false);
		webSetting.setSupportZoom(true);
		webSetting.setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(this, "gameplus");
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        addContentView(mWebView, params);
        addProgressbar();
	}
	
    protected void addProgressbar() {
        mProgressBar = new ProgressDialog(this);
        mProgressBar.setMessage("加载中, 请稍候...");
    }
	
	protected void checkToken(){
    	LoginInfoModel mLoginInfoModel = GamePlus.getLoginInfo(this);
    	final String userid = mLoginInfoModel.getUserid();
		final String autokey = mLoginInfoModel.getAutokey();
		
		if(GamePlus.isLogin(this)){
			my_checkTokenCallback _callback = new my_checkTokenCallback(){
				@Override
				public void callback(Map<?, ?> data) {
					if(data==null || data.get("code")==null){
						ToastUtil.showMessage(PayActivity.this, "网络超时，请稍候再试。");
						sendMessage(MESSAGE_CHECK_FAILURE);
					}else{
						if(!"0".equals(data.get("code"))){
							ToastUtil.showMessage(PayActivity.this, ""+data.get("message"));
							sendMessage(MESSAGE_CHECK_FAILURE);//发送验证失败消息
						}else{
							String status = JsonUtils.getValue((String)data.get("data"),"status");
							if("1".equals(status)){
								sendMessage(MESSAGE_CHECK_SUCCESS);
							}else{
								GamePlus.resetSecureKey();
								if(!StringUtils.isNull(userid) && !StringUtils.isNull(autokey)){
									my_autoLoginCallback _autoLoginCallback = new my_autoLoginCallback(){
										@Override
										public void callback(Map<?, ?> data) {
											if(data==null || data.get("code")==null){
												ToastUtil.showMessage(PayActivity.this,"网络超时，请稍候再试。");
												sendMessage(MESSAGE_CHECK_FAILURE);
											}else{
												if(!"0".equals(data.get("code"))){//请求接口发生异常
													ToastUtil.showMessage(PayActivity.this, ""+data.get("message"));
													sendMessage(MESSAGE_CHECK_FAILURE);
												}else{
													String dataStr = (String)data.get("data");
													try {dataStr = DESUtil.des3decrypt(dataStr, Config.RANDOM_KEY);} catch (Exception e) {dataStr="";e.printStackTrace();}
													LoginInfoModel mLoginInfoModel = JsonUtils.bindData(dataStr, LoginInfoModel.class);
													if(mLoginInfoModel==null){
														ToastUtil.showMessage(PayActivity.this, "请求数据错误");
														sendMessage(MESSAGE_CHECK_FAILURE);
													}else{
														if("1".equals(mLoginInfoModel.getResult())){
															ToastUtil.showMessage(PayActivity.this, ""+mLoginInfoModel.getMessage());
															sendMessage(MESSAGE_CHECK_FAILURE);
														}else{
															String phoneNum = SharedPreferencesUtil.getSharedPreferencesValue(PayActivity.this, "gl_phone","");
															mLoginInfoModel.setPhone(phoneNum);
															GamePlus.setLoginInfo(PayActivity.this, mLoginInfoModel);
															sendMessage(MESSAGE_CHECK_SUCCESS);
														}
													}
												}
											}
										}
									};
									GamePlus.my_autoLogin(PayActivity.this, _autoLoginCallback, userid, autokey);
								}else{
									ToastUtil.showMessage(PayActivity.this, "请您先登录。");
									sendMessage(MESSAGE_CHECK_FAILURE);
								}
							}
						}
					}
				}
			};
			GamePlus.my_checkToken(this,_callback);
		}else{
			ToastUtil.showMessage(PayActivity.this, "请您先登录。");
			sendMessage(MESSAGE_CHECK_FAILURE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(mWebView == null || !mWebView.doBackKeyClick()){
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setMessage("是否结束支付返回游戏？")
            	.setCancelable(false)
            	.setPositiveButton(android.R.string.ok, 
                		new DialogInterface.OnClickListener() {
	    					@Override
							public void onClick(DialogInterface dialog, int id) {
	    						PayActivity.this.finish();
                			}
                		})
            	.setNegativeButton(android.R.string.cancel,
                		new DialogInterface.OnClickListener() {
	    					@Override
							public void onClick(DialogInterface dialog, int id) {
                				dialog.cancel();
                			}
                		});

            	final AlertDialog alert = builder.create();
            	alert.show();
			}
		}else{
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}
	
	@Override
    protected void onDestroy() {
		try{
			 if(pay!=null) ((AnzhiPayments)pay).unregisterPaymentsCallBack();
		}catch(Exception e){
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
        super.onDestroy();
    }
	
	 /**
     *    发送消息
     */
    private void sendMessage(int what){
        mHandler.sendMessage(mHandler.obtainMessage(what));
    }
	
	@Override
	public void finish() {
		if (event != null) {
			event.onEvent();
		}
		super.finish();
		
	}
	
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            
                case REMOVE_PROGRESS: {
                    mHandler.removeMessages(SHOW_PROGRESS);
                    if (mProgressBar != null && mProgressBar.isShowing()) {
                    	try{
                    		mProgressBar.dismiss();
                    	}catch(Exception e){
                    		LogDebugger.error("REMOVE_PROGRESS", e.toString());
                    	}
                    }
                    break;
                }
                case SHOW_PROGRESS: {
                    if (mProgressBar != null && !mProgressBar.isShowing()) {
                    	try{
                    		mProgressBar.show();
                    	}catch(Exception e){
                    		LogDebugger.error("SHOW_PROGRESS", e.toString());
                    	}
                    }
                    break;
                }
                case MESSAGE_CHECK_SUCCESS:{//验证成功
                	if(mOrderModel!=null){
                		mOrderModel.setToken(Config.TOKEN);
	                	String sign = SignUtil.sign(mOrderModel.getString());
	                    String desData = "";
	                    try {desData = DESUtil.des3encrypt(mOrderModel.getEncodeString(), Config.RANDOM_KEY);}catch (Exception e){e.printStackTrace();}
	            		String url = RequestConstant.getPayWeb()+"?cipher="+EncoderUtil.encode(desData)+"&token="+Config.TOKEN+"&sign="+sign;
	            		mWebView.loadUrl(url);
                	}
                    break;
                }
                case MESSAGE_CHECK_FAILURE:{//验证失败
                	GamePlus.resetSecureKey();
                	PayActivity.this.finish();
                	break;
                }
                case MSG_MM_INIT:{
                    try{
                        Purchase purchase = Purchase.getInstance();
                        purchase.setAppInfo(mmappid,mmappkey);
                        purchase.init(PayActivity.this, new OnPurchaseListener(){
                                @Override
                                public void onBillingFinish(int arg0, HashMap arg1) {LogDebugger.println("MM market -> billing finished. code="+arg0);}
                                @Override
                                public void onAfterApply() {}
                                @Override
                                public void onAfterDownload() {}
                                @Override
                                public void onBeforeApply() {}
                                @Override
                                public void onBeforeDownload() {}
                                @Override
                                public void onInitFinish(int arg0) {LogDebugger.println("MM market -> init finished.");}
                                @Override
                                public void onQueryFinish(int arg0, HashMap arg1) {}
                                @Override
                                public void onUnsubscribeFinish(int arg0) {}
                        });
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
                case MSG_MM_PAY:{
                	int price = 0;
                	try{
                		price = Integer.parseInt(mmamount);
                	}catch(NumberFormatException e){
                		e.printStackTrace();
                		ToastUtil.showMessage(PayActivity.this, "初始化错误，请返回游戏。");
                		break;
                	}
                	try{
	                    Purchase purchase = Purchase.getInstance();
	                    purchase.order(PayActivity.this, mmpaycode, price , mmorderid, true, new OnPurchaseListener(){
	                            @Override
	                            public void onBillingFinish(int arg0, HashMap arg1) {LogDebugger.println("MM market -> billing finished. code="+arg0);}
	                            @Override
	                            public void onAfterApply() {}
	                            @Override
	                            public void onAfterDownload() {}
	                            @Override
	                            public void onBeforeApply() {}
	                            @Override
	                            public void onBeforeDownload() {}
	                            @Override
	                            public void onInitFinish(int arg0) {LogDebugger.println("MM market -> init finished.");}
	                            @Override
	                            public void onQueryFinish(int arg0, HashMap arg1) {}
	                            @Override
	                            public void onUnsubscribeFinish(int arg0) {}
	                    });
                	}catch(Exception e){
	                    ToastUtil.showMessage(PayActivity.this, "支付过程发生错误，请返回游戏。");
	                    e.printStackTrace();
	                }
                    break;
                }
                
                case MSG_UNICOM_INIT:{
                	try{
	                    Utils.getInstances().init(PayActivity.this,unicomappid,unicomcpCode, unicomcpid, unicomcompany, unicomphone,unicomgame,new Utils.UnipayPayResultListener() {
	                        @Override
	                        public void PayResult(String paycode, int flag, int flag2, String error) {LogDebugger.println("Unipay market -> pay finished. code="+paycode+"; err="+error);}
	                    });
                	}catch(Exception e){
	                	ToastUtil.showMessage(PayActivity.this, "初始化错误，请返回游戏。");
	                	e.printStackTrace();
                	}
                	break;
                }
                case MSG_UNICOM_PAY:{
                	try{
	                    Utils.getInstances().setBaseInfo(PayActivity.this,
	                            unicomsmspay,
	                            unicomcustompay,
	                            unicomurl);
	                    Utils.getInstances().pay(PayActivity.this, unicomvacCode, unicomcustomCode, unicomprops, unicommoney, unicomorderid, unicomuid, Utils.VacMode.single,
	                                new Utils.UnipayPayResultListener() {
	                                    @Override
	                                    public void PayResult(String paycode, int flag, int flag2,String error) {
	                                    	LogDebugger.println("Unipay market -> pay finished. code="+paycode+"; err="+error);
	                                        switch (flag) {
	                                            case 1:
	                                                ToastUtil.showMessage(PayActivity.this, "支付请求已提交。");
	                                                break;
	                                            case 3:
	                                                ToastUtil.showMessage(PayActivity.this, "取消支付。");
	                                                break;
	                                            default:
	                                                break;
	                                        }
	                                    }
	                                });
                	}catch(Exception e){
	                    ToastUtil.showMessage(PayActivity.this, "支付过程发生错误，请返回游戏。");
	                    e.printStackTrace();
	                }
                	break;
                }
                
                case MSG_AIYOUXI_NORMAL_PAY:{
                	try{
                		EgameFee.pay(PayActivity.this, Integer.parseInt(aiyouximoney), aiyouxiorderid, new EgameFeeResultListener() {
                		      public void egameFeeSucceed(String arg0, int arg1, String arg2) {
                		    	LogDebugger.println("Aiyouxi -> egameFeeSucceed");
                		        ToastUtil.showMessage(PayActivity.this, "支付请求已提交。");
                		      }
                		      public void egameFeeFailed(int arg0) {LogDebugger.println("Aiyouxi -> egameFeeFailed code="+arg0);}
                		      public void egameFeeCancel() { 
                		    	LogDebugger.println("Aiyouxi -> egameFeeCancel");
                		        ToastUtil.showMessage(PayActivity.this, "取消支付。");
                		      }
                		});
                	}catch(Exception e){
                		ToastUtil.showMessage(PayActivity.this, "支付过程发生错误，请返回游戏。");
	                    e.printStackTrace();
                	}
                	break;
                }
                
                case MSG_AIYOUXI_SMS_PAY:{
                	try{
	                	boolean otherPay = true;
	                	if("0".equals(aiyouxiotherpay)){
	                		otherPay = false;
	                	}
	                	
	            		EgameFee.payBySms(PayActivity.this, Integer.parseInt(aiyouximoney), aiyouxiorderid,otherPay, new EgameFeeResultListener() {
	              		      public void egameFeeSucceed(String arg0, int arg1, String arg2) { 
	              		    	LogDebugger.println("Aiyouxi -> egameFeeSucceed");
	              		        ToastUtil.showMessage(PayActivity.this, "支付请求已提交。");
	              		      }
	              		      public void egameFeeFailed(int arg0) {
	              		    	LogDebugger.println("Aiyouxi -> egameFeeFailed code="+arg0);
	              		    	if(arg0 == -104){
	              		    		ToastUtil.showMessage(PayActivity.this, "您不是电信用户，无法使用此类支付方式。");
	              		    	}else if(arg0 == -207){
	              		    		ToastUtil.showMessage(PayActivity.this, "计费短信发送失败。");
	              		    	}
	              		      }
	              		      public void egameFeeCancel() { 
	              		    	LogDebugger.println("Aiyouxi -> egameFeeCancel");
	              		        ToastUtil.showMessage(PayActivity.this, "取消支付。");
	              		      }
	              		});
                	}catch(Exception e){
                		ToastUtil.showMessage(PayActivity.this, "支付过程发生错误，请返回游戏。");
	                    e.printStackTrace();
                	}
            		break;
                }
                
                case MSG_ANZHI_PAY:{
                	
                	try{
                    	int which = Integer.parseInt(anzhiwhich);
                		float price = Float.parseFloat(anzhiprice);
                		pay = AnzhiPayments.getInstance(PayActivity.this, anzhiappkey, anzhiappsecret) ;
                		((AnzhiPayments)pay).registerPaymentsCallBack(new PaymentsInterface(){
                			@Override
                			public void onPaymentsBegin() {}
                			@Override
                			public void onPaymentsEnd() {LogDebugger.debug("AnzhiPay","onPaymentsEnd");}
                			@Override
                			public void onPaymentsFail(int a, String b, float c, String d) {LogDebugger.debug("AnzhiPay","onPaymentsFail");}
                			@Override
                			public void onPaymentsSuccess(int a, String b, float c) {
                				ToastUtil.showMessage(PayActivity.this, "支付成功。");
                				LogDebugger.debug("AnzhiPay","onPaymentsSuccess");
                			}
                			@Override
                			public void onPaymentsWaiting(int a, String b, float c, String d) {
                				ToastUtil.showMessage(PayActivity.this, "支付请求已提交。");
                				LogDebugger.debug("AnzhiPay","onPaymentsWaiting");
                			}
                		});
                		((AnzhiPayments)pay).pay(which, price, anzhidesc, anzhiorderid) ;
                	}catch(Exception e){
                		ToastUtil.showMessage(PayActivity.this, "支付过程发生错误，请返回游戏。");
	                    e.printStackTrace();
                	}
            		break;
                }
                
            }
        }
	};
	
    
	private class MyWebChromeClient extends WebChromeClient{
    	@Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    		if(message!=null){
    			ToastUtil.showMessage(PayActivity.this, message);
    		}
            result.cancel();
            return true;
        }
    	
    	@Override
    	public void onCloseWindow(WebView window) {
    		PayActivity.this.finish();
    	}
    	
    	@Override  
    	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)  {
    		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
    		builder.setTitle("请确认").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    				result.confirm();
	    			}
    		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    				result.cancel();
	    			}
	    		});
    		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    			@Override
	    			public void onCancel(DialogInterface dialog) {
	    				result.cancel();
	    			}
	    		});
    		builder.show();
    		return true;
    	}
    }
	
	
    private class MyWebViewClient extends WebViewClient{
    	 
    	@Override
    	public void onReceivedError(WebView view, int errorCode,
    			String description, String failingUrl) {
    		mWebView.loadData("<html><head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" /></head><body style='text-align:center;line-height:300px;'>网络连接超时，请检查网络或稍候再试！</body></html>", "text/html; charset=UTF-8", "UTF-8");
    	}
    	
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		super.onPageStarted(view, url, favicon);
    		pageUrl = url;
    	}
    	
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri query_string = Uri.parse(url);
			String query_scheme = query_string.getScheme();
			if(!url.startsWith("http:")&&!url.startsWith("https:")){
				try{
				    Intent intent = new Intent(Intent.ACTION_VIEW,query_string);
				    String[] body = url.split("\\?body=");
				    if(query_scheme.equalsIgnoreCase("sms") && body.length > 1){
				        intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(body[0]));
				        intent.putExtra("sms_body", URLDecoder.decode(body[1]));
				        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    }
				    view.getContext().startActivity(intent);
				 }catch(Exception e){}
			}else{
				 view.loadUrl(url);
			}
		    return true;
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {handler.cancel();} 
    }
    
    public interface ExitPayActivityEvent {
		public abstract void onEvent();
	}
    
}
