package com.unionpay.uppay.model;

import com.unionpay.uppay.engine.PayBridge;
import com.unionpay.uppay.engine.PwdEngine;
import com.unionpay.uppay.util.ViewCache;
import com.unionpay.uppay.view.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/** State of one payment: the order, the card in use, what the user typed and the pages built so far. */
public final class AppState {
	public final String tn;
	public final String mode;
	public final PayConfig config = new PayConfig();
	public OrderInfo order;
	public CardEntry currentCard;
	public List cards = new ArrayList();
	public final PayInfo payInfo = new PayInfo();
	public final ViewCache viewCache = new ViewCache();
	public final ViewFactory viewFactory;
	public final PayBridge payBridge;
	public final PwdEngine pwdEngine = new PwdEngine();
	public Account account;
	public String cardUniqueId, cardName, cardType, cardTail;
	public List<String> creditBanks, debitBanks, prepaidBanks;
	/** "success", "fail" or "cancel": what the activity hands back as pay_result. */
	public String payResult = "cancel";

	public AppState(android.app.Activity activity, String tn, String mode) {
		this.tn = tn;
		this.mode = mode;
		this.viewFactory = new ViewFactory(activity, this);
		this.payBridge = new PayBridge(activity);
	}
}
