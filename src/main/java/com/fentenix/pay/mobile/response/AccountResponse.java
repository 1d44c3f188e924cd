/*
 * Holds the account data returned under cmd 0x8006. parse first lets the base class fill
 * resultCode and body, then copies five optional body keys into public fields, but only when the
 * result code is zero. toString appends those fields to the inherited buffer after
 * super.toString() runs.
 */
package com.fentenix.pay.mobile.response;

public final class AccountResponse extends BaseResponse {
	
	public String userId, userDc, channelInfo, exAccountId;
	public int ifGetMsisdn;
	
	public AccountResponse() {
		super();
		cmd = 0x8006;
	}

	
	@Override
	public void parse(String str) throws org.json.JSONException, com.fentenix.pay.mobile.response.ResponseException {
		super.parse(str);
		// A missing or JSON-null key leaves its field untouched, so ifGetMsisdn stays 0 and the
		// strings stay null.
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("UserID"))
				userId = body.getString("UserID");
			if (!body.isNull("UserDC"))
				userDc = body.getString("UserDC");
			if (!body.isNull("IfGetMsisdn"))
				ifGetMsisdn = body.getInt("IfGetMsisdn");
			if (!body.isNull("ChannelInfo"))
				channelInfo = body.getString("ChannelInfo");
			if (!body.isNull("ExAccountID"))
				exAccountId = body.getString("ExAccountID");
		}
	}

	
	public String getUserId() {
		return userId;
	}

	
	@Override
	public java.lang.String toString() {
		super.toString();
		
		return buffer.append(" UserID:" + userId)
		.append(" UserDC:" + userDc)
		.append(" IfGetMsisdn:" + ifGetMsisdn)
		.append(" ChannelInfo:" + channelInfo)
		.append(" ExAccountID:" + exAccountId).toString();
	}
	
}
