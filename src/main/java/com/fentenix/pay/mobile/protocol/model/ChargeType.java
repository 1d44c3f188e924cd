package com.fentenix.pay.mobile.protocol.model;

import com.fentenix.pay.mobile.protocol.data.FastPayBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式（PaytypeList 的一项）。schema.ChargeType、data.ChargeType、data.PayTypeSchema 是同一数据：
 * typeId = type = payType，rate = discount（百分比，100 为原价），getName = getPayName。
 */
public class ChargeType {

	/** 客户端能处理的支付方式 */
	private static final int[] SUPPORTED = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 13, 18, 19, 20, 21, 25, 26, 27 };

	public int payType, typeId, type;
	public String payName;
	public int rate = 100, discount = 100;
	public int isPreferred, fastPay, splitType, price;
	public String fastPayData;

	public void parse(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}
		payType = typeId = type = json.optInt("PayType");
		payName = json.optString("PayName", "");
		rate = discount = json.optInt("Rate", 100);
		isPreferred = json.optInt("IsPreferred");
		fastPay = json.optInt("FastPay");
		splitType = json.optInt("SplitType");
		price = json.optInt("Price");
		fastPayData = json.isNull("FastPayData") ? null : json.getString("FastPayData");
	}

	public int getPayType() {
		return payType;
	}

	public int getTypeId() {
		return payType;
	}

	public String getName() {
		return payName;
	}

	public String getPayName() {
		return payName;
	}

	public int getRate() {
		return rate;
	}

	public int getChargePoint() {
		return rate;
	}

	public static boolean isSupported(int typeId) {
		for (int t : SUPPORTED) {
			if (t == typeId) {
				return true;
			}
		}
		return false;
	}

	/** 快捷支付卡列表（已解密的 JSON 数组） */
	public static List<FastPayBean> parseFastPayList(String data) {
		List<FastPayBean> list = new ArrayList<FastPayBean>();
		try {
			JSONArray arr = new JSONArray(data);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				FastPayBean b = new FastPayBean();
				b.cardTail = o.optString("CardTail");
				b.bindId = o.optString("BindID");
				b.phoneNum = o.optString("PhoneNum");
				b.bankName = o.optString("BankName");
				list.add(b);
			}
		} catch (Exception e) {
			// 无法解析时没有快捷卡
		}
		return list;
	}

	@Override
	public String toString() {
		return "PayType:" + payType + " PayName:" + payName + " Rate:" + rate;
	}
}
