package com.fentenix.fastpay.task.card.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务端返回的银行卡信息 {"bankName":..,"cardType":..}
 */
public final class CardInfoParser {

	public static CardInfo parse(String bankCardInfo) {
		CardInfo info = new CardInfo();
		try {
			JSONObject json = new JSONObject(bankCardInfo);
			info.bankName = json.optString("bankName");
			info.cardType = json.optString("cardType");
		} catch (JSONException e) {
			return null;
		}
		return info;
	}
}
