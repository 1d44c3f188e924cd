package com.fentenix.fastpay.util;

public final class StringUtils2 {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 卡号只显示后四位 */
	public static String maskCardNo(String cardNo) {
		if (isEmpty(cardNo) || cardNo.length() <= 4) {
			return cardNo;
		}
		return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
	}
}
