package com.fentenix.pay.mobile.response;

import com.fentenix.pay.mobile.protocol.model.ChargeType;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 充值方式列表
 */
public class ChargeListResponse extends BaseResponse {

	public ArrayList<ChargeType> chargeList = new ArrayList<ChargeType>();

	public ChargeListResponse() {
		cmd = 0x8103;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			JSONArray arr = body.optJSONArray("ChargeList");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				ChargeType t = new ChargeType();
				t.parse(arr.getJSONObject(i));
				chargeList.add(t);
			}
		}
	}
}
