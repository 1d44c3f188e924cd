package com.unionpay.uppay.model;

/** The payer's UnionPay account. */
public final class Account {
	private final String uniqueId;

	public Account(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getAccountUniqueID() { return uniqueId; }
}
