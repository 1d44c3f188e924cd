package com.selrovan.model;

public class ResponseWhole {

	public int status;
	public String message;
	public String ticket;
	public String user_name;
	public String password;
	public Boolean actived;
	public Integer user_id;
	public String avatar_url;
	public String nick_name;
	public String email;
	public String phone;
	public String qq;
	public String account_type;
	public String state;
}
