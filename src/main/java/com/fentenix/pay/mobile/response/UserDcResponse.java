/*
 * Parses a cmd 0x8017 reply, taking NeedUpdateDc, UserDC and UserName from the body on a zero
 * result code. toString appends them to the inherited buffer after super.toString() runs.
 */
package com.fentenix.pay.mobile.response;

public final class UserDcResponse extends BaseResponse {
	
    public int needUpdateDc;
    public String  userDc,userName;
	
	public UserDcResponse() {
		super();
		cmd = 0x8017;
	}

	
	@Override
	public void parse(String str) throws org.json.JSONException, com.fentenix.pay.mobile.response.ResponseException {
		super.parse(str);
		// A non-zero result skips the body entirely, leaving needUpdateDc at 0 and both strings
		// null, so a 0 here does not by itself mean the server sent 0.
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("NeedUpdateDc"))
				needUpdateDc = body.getInt("NeedUpdateDc");
			if (!body.isNull("UserDC"))
				userDc = body.getString("UserDC");
			if (!body.isNull("UserName"))
				userName = body.getString("UserName");
		}
	}
	
	public String getUserDc() {
		return userDc;
	}
	
	public int getNeedUpdateDc() {
		return needUpdateDc;
	}
	
	@Override
	public java.lang.String toString() {
		super.toString();
		
		return buffer.append(" NeedUpdateDc:" + needUpdateDc)
		.append(" UserDC:" + userDc)
		.append(" UserName:" + userName).toString();
	}
	
}
