package com.fentenix.pay.mobile.protocol.model;

public class ActivityItem {
	public String title;
	public String detail;
}
