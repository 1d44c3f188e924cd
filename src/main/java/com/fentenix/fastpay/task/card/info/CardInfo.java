package com.fentenix.fastpay.task.card.info;

/**
 * 银行卡信息：cardType 从 1 起，对应 card_type 数组
 */
public class CardInfo {
	public String cardType;
	public String bankName;
}
