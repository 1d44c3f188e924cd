package com.quararex.ghome.sdk.common;

import android.app.Activity;

import java.util.Map;

/**
 * <p>类: IGHomeApi</p>
 * <p>描述: 封装SDK的API方法接口</p>
 */
public interface IGHomeApi {
	
	/** 渠道默认行为 */
	public static final int EXTEND_COMMAND_DUOWAN_OPEN_USER_CENTER = 1001;
	/** 渠道默认行为 */
	public static final int EXTEND_COMMAND_DUOWAN_OPEN_BBS = 1002;	
	/** 提交游戏数据 */
	public static final int EXTEND_COMMAND_SUBMIT_EXTEND_DATA = 1003;
	/** 提交游戏数据 */
	public static final int EXTEND_COMMAND_UC_SUBMIT_EXTEND_DATA = 1003;
	/** 游戏暂停 */
	public static final int EXTEND_COMMAND_91_PAUSE_PAGE = 1004;
	/** 游戏退出 */
	public static final int EXTEND_COMMAND_91_EXIT_PAGE = 1005;
	/** 游戏退出 */
	public static final int EXTEND_COMMAND_EXIT_PAGE = 1005;
	/** 设置Market代码 */
	public static final int EXTEND_COMMAND_SET_MARKET_CODE = 1006;

	/**
	 * 提供给第三方游戏修改该游戏需要调用的引擎名，该接口一定要在initialize之前调用
	 * 
	 * @param gameEngine
	 *            当前游戏引擎名称
	 */
	public void setGameEngine(String gameEngine);

	/**
	 * 提供给第三方游戏修改该游戏环境，该接口一定要在initialize之前调用
	 * 
	 * @param release
	 *            当前游戏需要的环境，目前需要支持测试和正式环境
	 */
	public void setReleaseEnvironment(boolean release);

	/**
	 * 注意：此方法必须在主线程调用
	 * @param activity 应用程序上下文的Activity
	 * @param appId 应用汇接入方分配给游戏的应用ID
	 * @param callback 回调函数
	 */
	public void initialize(Activity activity, String appId, Callback callback);
	
	/**
	 * 注意：此方法必须在主线程调用
	 * 应用汇账号登录
	 * @param activity 应用程序上下文的activity
	 * @param callback 回调函数
	 */
	public void login(Activity activity, Callback callback);
	
	/**
	 * 切换到某个账号登陆
	 * @param activity Activity
	 * @param callback 回调
	 */
	public void switchAccount(Activity activity, Callback callback);
	
	/**
	 * 登陆到某个区
	 * @param activity Activity
	 * @param areaId 分区id
	 */
	public void loginArea(Activity activity, String areaId);

	/**
	 * 计费接口
	 * @param activity activity用于传递支付结果
	 * @param productId 用于表示充值渠道的产品Id
	 * @param quantity 用于表示渠道产品的个数
	 * @param serverOrderId 用于表示为渠道提供的服务端订单号
	 * @param describe 支付描述
	 * @param callback 回调函数
	 */
	public void pay(Activity activity, String productId, String quantity, String serverOrderId, String describe, Callback callback);
	
	/**
	 * 获取ticket
	 * 注意：如果传入的Activity为null，回调可能在子线程执行
	 * @param activity 应用程序上下文的activity
	 * @param appId 此应用在应用汇平台的app_id
	 * @param areaId 游戏分区的ID
	 * @param callback 回调函数
	 */
	public void getTicket(Activity activity, String appId, String areaId, Callback callback);
	
	/**
	 * 应用汇账号注销
	 * @param activity 用于表示返回的Activity上下文
	 * @param callback 回调函数
	 */
	public void logout(Activity activity, Callback callback);
	
	/**
	 * 设置悬浮窗是否显示
	 * @param activity 用于传递上下文的activity
	 * @param active 设置为true，则显示悬浮窗
	 * @param position
	 * <ul>
	 * <li>0:左上</li>
	 * <li>1:左中</li>
	 * <li>2:左下</li>
	 * <li>3:右上</li>
	 * <li>4:右中</li>
	 * <li>5:右下</li>
	 * <li>6:中上</li>
	 * <li>7:中下</li>
	 * </ul>
	 */
	public void showFloatIcon(Activity activity, boolean active, int position);
	
	/**
	 * 应用退出前,必须调用
	 * @param activity 应用程序上下文的activity
	 */
	public void destroy(Activity activity);

	/**
	 * 唤起游戏的时候,必须调用
	 * @param activity 应用程序上下文的activity
	 */
	public void resume(Activity activity);
	
	/**
	 * 游戏切到后台运行,必须调用
	 * @param activity 应用程序上下文的activity
	 */
	public void pause(Activity activity);
	
	/**
	 * 处理Android启动的Intent。
	 * @param activity 应用程序上下文的activity
	 * @param callback 回调函数
	 */
	public void handlerIntent(Activity activity, Callback callback);
	
	/**
	 * 获取分区列表
	 * @param activity 应用程序上下文的activity
	 * @param callback 回调函数
	 */
	public void getAreaConfig(Activity activity, Callback callback);
	
	/**
	 * 获取产品列表
	 * @param activity 应用程序上下文的activity
	 * @param callback 回调函数
	 */
	public void getProductConfig(Activity activity, Callback callback);
	
	/**
	 * 获取应用汇在该渠道的渠道代码
	 * @return 应用汇针对该渠道的渠道名称
	 */
	public String getChannelCode();
	
	/**
	 * 执行扩展指令
	 * @param activity 应用程序上下文的activity
	 * @param command 扩展指令号
	 * @param params 扩展指令参数对象
	 * @param callback 回调函数
	 */
	public void doExtend(Activity activity, int command, Map<String, String> params, Callback callback);

	/**
	 * 回调函数接口
	 */
	public static interface Callback {
		/**
		 * 回调函数
		 * @param errorCode 返回值
		 * @param message 返回信息
		 * @param otherMessage 其它的可能用到的的信息
		 * @see Constants
		 */
		public void callback(int errorCode, String message, Map<String, String> otherMessage);
	}
	
	/**
	 * 屏幕方向
	 *
	 */
	public static class ScreenOrientation {

		/**
		 * 自动
		 */
		public static final int Auto=0;
		/**
		 * 横屏
		 */
		public static final int Landscape=1;
		/**
		 * 竖屏
		 */
		public static final int Portrait=2;
		
	}
	
	
	/**
	 * 悬浮窗的位置
	 *
	 */
	public static class FloatIconPosition {
		/**
		 * 左上
		 */
		public static final int LeftTop=0;
		/**
		 * 左中
		 */
		public static final int LeftMiddle=1;
		/**
		 * 左下
		 */
		public static final int LeftBottom=2;
		/**
		 * 右上
		 */
		public static final int RightTop=3;
		/**
		 * 右中
		 */
		public static final int RightMiddle=4;
		/**
		 * 右下
		 */
		public static final int RightBottom=5;
		/**
		 * 中上
		 */
		public static final int MiddleTop=6;
		/**
		 * 中下
		 */
		public static final int MiddleBottom=7;
	}
}
