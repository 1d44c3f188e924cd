package com.fentenix.pay.mobile.protocol.data;

/** 公告 */
public class NoticeBean {
	public String content;
}
