package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import java.io.Serializable;

/** 高阳充值单: 受理状态 (100000 为受理) 与充值交易号 */
public class ByPayData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String status;
	public String appTransID;
}
