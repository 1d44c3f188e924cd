/*
 * Holds the SDK's result codes and event codes, all delivered through Callback.errorCode, and
 * their Chinese messages. A static block loads every code into MAP_ERROR_CODE when the class
 * initializes. getErrorMsg turns any code into text and falls back to a fixed "unknown error"
 * string. Error codes are zero or negative, while the two event codes are 1 and 2, so all keys in
 * the shared map stay distinct.
 */
package com.quararex.ghome.sdk.common;

import android.util.SparseArray;

/**
 * 定义了返回信息中的各种错误码和事件码
 *
 */
public class Constants {
	/** 操作成功。 */
	public static final int ERROR_CODE_SUCCESS = 0;
	/** 允许失败，用户取消登录。 */
	public static final int ERROR_CODE_LOGIN_CANCEL = -100;
	/** 网络超时，请稍候再试。 */
	public static final int ERROR_NETWORK_TIMEOUT = -10869601;
	/** 服务端错误。 */
	public static final int ERROR_SERVER_RETURN = -10869602;
	/** 渠道方错误。 */
	public static final int ERROR_CHANNEL_RETURN = -10869603;
	/** 支付失败，请稍候再试。 */
	public static final int ERROR_PAY_FAILED = -10869604;
	/** 支付暂未成功。 */
	public static final int ERROR_PAY_RESULT_NOT_GET = -10869605;
	/** 支付暂未成功，如有问题请联系客服！ */
	public static final int ERROR_PAY_SUCCESS_NOT_SEND_GOODS = -10869606;
	/** 请先登陆！ */
	public static final int ERROR_USER_NOT_LOGIN = -10869607;
	/** 登陆失败，请稍候再试！ */
	public static final int ERROR_LOGIN_FAILED = -10869608;
	/** 取消支付！ */
	public static final int ERROR_PAY_CANCEL = -10869609;
	/** 初始化失败！ */
	public static final int ERROR_INIT_FAILED = -10869610;
	/** 初始化未完成！ */
	public static final int ERROR_INIT_NOT_FINISHED = -10869611;
	/** 参数错误！ */
	public static final int ERROR_PARAMS_ERROR = -10869612;
	/** 操作不支持！ */
	public static final int ERROR_OPERATION_NOT_SUPPORTED = -10869613;
	/** 该商品不可重复购买！ */
	public static final int ERROR_REPEAT_PURCHASE_NOT_PERMITTED = -10869614;
	/** 渠道用户中心注销！ */
	public static final int EVENT_ACCOUNT_LOGOUT = 1;
	/** 游戏退出！ */
	public static final int EVENT_GAME_FORCE_CLOSE = 2;
	
	/**
	 * Keyed by int, so lookups avoid boxing. The starting capacity of 0 just means the array grows
	 * as the static block adds entries.
	 */
	public static final SparseArray<String> MAP_ERROR_CODE = new SparseArray<String>(0);

	static {
		// Adding a new code constant also needs a put here; otherwise getErrorMsg returns the
		// unknown-error text for it.
		MAP_ERROR_CODE.put(Constants.ERROR_CODE_SUCCESS, "操作成功。");
		MAP_ERROR_CODE.put(Constants.ERROR_CODE_LOGIN_CANCEL, "登录已取消。");
		MAP_ERROR_CODE.put(Constants.ERROR_NETWORK_TIMEOUT, "网络超时，请稍候再试。");
		MAP_ERROR_CODE.put(Constants.ERROR_SERVER_RETURN, "服务端错误。");
		MAP_ERROR_CODE.put(Constants.ERROR_CHANNEL_RETURN, "渠道方错误。");
		MAP_ERROR_CODE.put(Constants.ERROR_PAY_FAILED, "支付失败，请稍候再试。");
		MAP_ERROR_CODE.put(Constants.ERROR_PAY_RESULT_NOT_GET, "支付暂未成功。");
		MAP_ERROR_CODE.put(Constants.ERROR_PAY_SUCCESS_NOT_SEND_GOODS, "支付暂未成功，如有问题请联系客服！");
		MAP_ERROR_CODE.put(Constants.ERROR_USER_NOT_LOGIN, "请先登陆！");
		MAP_ERROR_CODE.put(Constants.ERROR_LOGIN_FAILED, "登陆失败，请稍候再试！");
		MAP_ERROR_CODE.put(Constants.ERROR_PAY_CANCEL, "取消支付！");
		MAP_ERROR_CODE.put(Constants.ERROR_INIT_FAILED, "初始化失败！");
		MAP_ERROR_CODE.put(Constants.ERROR_INIT_NOT_FINISHED, "初始化未完成！");
		MAP_ERROR_CODE.put(Constants.ERROR_PARAMS_ERROR, "参数错误！");
		MAP_ERROR_CODE.put(Constants.ERROR_OPERATION_NOT_SUPPORTED, "操作不支持！");
		MAP_ERROR_CODE.put(Constants.ERROR_REPEAT_PURCHASE_NOT_PERMITTED, "该商品不可重复购买！");
		MAP_ERROR_CODE.put(Constants.EVENT_ACCOUNT_LOGOUT, "渠道用户中心注销！");
		MAP_ERROR_CODE.put(Constants.EVENT_GAME_FORCE_CLOSE, "游戏退出！");
	}
	
	/**
	 * 根据code获取说明
	 * @param errorCode 错误代码
	 * @return 错误说明
	 */
	public static String getErrorMsg(int errorCode) {
		// For example, -10869612 returns "参数错误！" and an unlisted code such as 5 returns "未知错误。".
		// The method never returns null.
		String errorMsg = MAP_ERROR_CODE.get(errorCode, "未知错误。");
		return errorMsg;
	}

}
