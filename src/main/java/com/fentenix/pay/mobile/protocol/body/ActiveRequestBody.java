package com.fentenix.pay.mobile.protocol.body;

public class ActiveRequestBody {
	public String phoneNumber;
	public String password;

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
