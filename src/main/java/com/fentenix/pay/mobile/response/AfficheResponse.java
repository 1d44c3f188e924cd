/*
 * Reads the AfficheInfo text from a successful response into a private field exposed by
 * getAfficheInfo.
 */
package com.fentenix.pay.mobile.response;

import android.net.ParseException;

public final class AfficheResponse extends BaseResponse {
	private String afficheInfo;
	
	{
		// An empty string, not null, is returned when the key is absent or the result code is
		// non-zero.
		afficheInfo = "";
	}
	
	public AfficheResponse() {
		super();
	}
	
	@Override
	public void parse(String str) throws org.json.JSONException, ParseException {
		super.parse(str);
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("AfficheInfo"))
				afficheInfo = body.getString("AfficheInfo");
		}
	}
	
	public String getAfficheInfo() {
		return afficheInfo;
	}
	
}
