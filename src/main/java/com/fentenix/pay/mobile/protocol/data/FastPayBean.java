package com.fentenix.pay.mobile.protocol.data;

/** 快捷支付已绑定的卡 */
public class FastPayBean {
	public String cardTail;
	public String bindId;
	public String phoneNum;
	public String bankName;
}
