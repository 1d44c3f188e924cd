package com.unionpay.uppay.model;

/** What the user entered for the payment: phone, SMS code, CVN, expiry (MMYY) and PIN. */
public final class PayInfo {
	private String phoneNumber, smsCode, cvn, expiry, password;

	public String getPhoneNumber() { return phoneNumber; }
	public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
	public String getSmsCode() { return smsCode; }
	public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
	public String getCvn() { return cvn; }
	public void setCvn(String cvn) { this.cvn = cvn; }
	public String getExpiry() { return expiry; }
	public void setExpiry(String expiry) { this.expiry = expiry; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
}
