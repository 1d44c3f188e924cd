package com.unionpay.uppay.model;

/** Switches of the current payment. mode 2 shows the "alt" labels; startMode 3 the loading message. */
public final class PayConfig {
	public int mode;
	public int startMode;
	public int entryType;
	public boolean quickPay;
	public boolean fullCardNumber;
	public boolean cardBound;
	public boolean bindEnabled;
	public boolean bindChecked;
	public boolean showActivityView;
	public boolean showAlternateView;
}
