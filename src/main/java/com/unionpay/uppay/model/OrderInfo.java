package com.unionpay.uppay.model;

/** The order behind a trade number. Amounts are in fen, times are yyyyMMddHHmmss. */
public final class OrderInfo {
	private final String number;
	private final String altNumber;
	private final String name;
	private final String amount;
	private final String merchantName;
	private final String time;
	private final String remainingAmount;
	private String result;

	public OrderInfo(String number, String altNumber, String name, String amount,
			String merchantName, String time, String remainingAmount) {
		this.number = number;
		this.altNumber = altNumber;
		this.name = name;
		this.amount = amount;
		this.merchantName = merchantName;
		this.time = time;
		this.remainingAmount = remainingAmount;
	}

	public String getNumber() { return number; }
	public String getAltNumber() { return altNumber; }
	public String getName() { return name; }
	public String getAltName() { return name; }
	public String getAmount() { return amount; }
	public String getMerchantName() { return merchantName; }
	public String getTime() { return time; }
	public String getMerchantRemainingAmount() { return remainingAmount; }
	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
}
