package com.fentenix.pay.mobile.protocol.bean;

public class PwdUpdateInfo {
	public String oldPwd;
	public String newPwd;
}
