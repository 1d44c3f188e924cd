package com.nornetia.gameplus.model;

/** 登录信息（服务器解密后的登录应答或本地保存的登录状态）。 */
public class LoginInfoModel {
	private String result = "";
	private String message = "";
	private String userid = "";
	private String guestid = "";
	private String autokey = "";
	private String phone = "";
	private String ticket = "";
	private String subName = "";

	/** 没有 userid 的是游客账号 */
	public boolean isGuest() {
		return userid == null || userid.length() == 0;
	}

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getGuestid() { return guestid; }
	public void setGuestid(String guestid) { this.guestid = guestid; }
	public String getAutokey() { return autokey; }
	public void setAutokey(String autokey) { this.autokey = autokey; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getTicket() { return ticket; }
	public void setTicket(String ticket) { this.ticket = ticket; }
	public String getSubName() { return subName; }
	public void setSubName(String subName) { this.subName = subName; }
}
