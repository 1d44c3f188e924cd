package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

/** 充值跟踪界面的参数名与请求码 */
public final class PayConst {
	public static final String EXTRA_TRANSDATA = "transdata";
	public static final String EXTRA_FINAL_PRICE = "final_price";
	public static final String EXTRA_EXTRAREQ = "extra_req";
	public static final int CHARGE_GO_TRACK_CODE = 1801;
}
