package com.selrovan.usersdk;

public class Account {

	public String ticket;
	public String openName;
	/** SdkStore.encode 过的密码, 未保存时为 "" */
	public String password = "";
	/** 登录方式, 如 "way_quicklogin" */
	public String loginWay = "";
	public String userId;
	public String userName;
}
