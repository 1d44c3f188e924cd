package com.fentenix.openid;

/**
 * 收银台 (PayActivity) 的账户代理基类
 */
public class IpayAccountApiProxy4PayHub {
	/** 账户界面的入口标志: 由收银台打开 */
	public int ACTFLAG = 1;
}
