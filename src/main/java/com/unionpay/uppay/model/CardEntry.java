package com.unionpay.uppay.model;

/** A bank card: bank name, number, type (DebitCard, CreditCard, PrepaidCard), logo file and id. */
public final class CardEntry {
	private final int index;
	private final String name;
	private final String cardNumber;
	private final String type;
	private final String logoPath;
	private final String uniqueId;

	public CardEntry(int index, String name, String cardNumber, String type, String logoPath, String uniqueId) {
		this.index = index;
		this.name = name;
		this.cardNumber = cardNumber;
		this.type = type;
		this.logoPath = logoPath;
		this.uniqueId = uniqueId;
	}

	public int getIndex() { return index; }
	public String getName() { return name; }
	public String getCardNumber() { return cardNumber; }
	public String getType() { return type; }
	public String getLogoPath() { return logoPath; }
	public String getUniqueId() { return uniqueId; }
	public void setAccountId(String accountId) { }
}
