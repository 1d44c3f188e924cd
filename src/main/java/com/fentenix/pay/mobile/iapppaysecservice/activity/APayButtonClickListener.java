package com.fentenix.pay.mobile.iapppaysecservice.activity;

/** 支付按钮: 记录本次支付的手续费 (分) */
public class APayButtonClickListener {
	public static int PAY_CHARGE = 0;
}
