package com.fentenix.pay.mobile.protocol.model;

public class AccountItem {
	public String accountId;
	public String status;
	public String accountDesc;
	public int accountType;
	public int amount;
}
