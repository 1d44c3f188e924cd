package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

/**
 * 钱包充值的手续费: 充值金额中按费率扣除的部分与实际到账的部分 (分)
 */
public class AUserChargeHandler {

	/** 充值手续费率, 0 为不收手续费 */
	public static float FEE_RATE = 0F;

	/** 充值 price 分实际到账的金额 */
	public static int getChargeFinalPrice(int price, float rate) {
		return price - getChargeRatePrice(price, rate);
	}

	/** 充值 price 分的手续费 */
	public static int getChargeRatePrice(int price, float rate) {
		return Math.round(price * rate);
	}
}
