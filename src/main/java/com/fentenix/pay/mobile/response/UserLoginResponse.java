/*
 * Parses a login reply tagged with cmd 0x8007. On a zero result code it requires a body and copies
 * eight optional keys (five ints and three strings) into public fields, which toString appends to
 * the inherited buffer.
 */
package com.fentenix.pay.mobile.response;

public final class UserLoginResponse extends BaseResponse {
	
	public int userType, needUpdateDc, ifGetMsisdn, ifActive, balance;
	public String userDc, channelInfo, loginName;
	
	public UserLoginResponse() {
		super();
		cmd = 0x8007;
	}
	
	@Override
	public void parse(String str) throws org.json.JSONException, com.fentenix.pay.mobile.response.ResponseException {
		super.parse(str);
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("UserType"))
				userType = body.getInt("UserType");
			if (!body.isNull("NeedUpdateDc"))
				needUpdateDc = body.getInt("NeedUpdateDc");
			if (!body.isNull("IfGetMsisdn"))
				ifGetMsisdn = body.getInt("IfGetMsisdn");
			if (!body.isNull("UserDC"))
				userDc = body.getString("UserDC");
			if (!body.isNull("ChannelInfo"))
				channelInfo = body.getString("ChannelInfo");
			if (!body.isNull("IfActive"))
				ifActive = body.getInt("IfActive");
			if (!body.isNull("LoginName"))
				loginName = body.getString("LoginName");
			// Balance is read with getInt, so a value given as 12.7 becomes 12, and an absent key
			// leaves balance at 0.
			if (!body.isNull("Balance"))
				balance = body.getInt("Balance");
		}
	}
	
	public String getUserDc() {
		return userDc;
	}
	
	@Override
	public java.lang.String toString() {
		super.toString();
		
		// Output order differs from parse order: UserDC is printed second, before NeedUpdateDc.
		return buffer.append(" UserType:" + userType)
		.append(" UserDC:" + userDc)
		.append(" NeedUpdateDc:" + needUpdateDc)
		.append(" IfGetMsisdn:" + ifGetMsisdn)
		.append(" ChannelInfo:" + channelInfo)
		.append(" IfActive:" + ifActive)
		.append(" LoginName:" + loginName)
		.append(" Balance:" + balance).toString();
	}
	
}
