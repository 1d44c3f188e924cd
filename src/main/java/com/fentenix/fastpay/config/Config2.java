package com.fentenix.fastpay.config;

/**
 * 快捷支付配置：会话密钥与服务地址
 */
public final class Config2 {
	/** 当前会话密钥，请求与响应的 Body-Sign 都以它签名；会话建立前为空 */
	public static String sessionKey = "";

	/** 快捷支付服务地址（设置项 fastpay.server） */
	public static String getServerUrl() {
		return System.getProperty("fastpay.server", "http://fastpay.sdk-vendor.example/");
	}
}
