/*
 * Stand-in for the UPPay engine (native in the original) and the UnionPay gateway behind it.
 * It answers from its inputs: orders registered under their trade number, card type and bank from the
 * card number's prefix, SMS codes it draws and later checks, 6-digit PINs, cards bound to the payer's
 * account (one per device, by its ANDROID_ID). A payment is answered unpaid (1) unless a test calls
 * setPaid(true). Methods answer -1 on error; getErrorCode() tells which.
 */
package com.unionpay.uppay.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.model.OrderInfo;
import com.unionpay.uppay.util.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayBridge {
	private static final String[][] BINS = {
			{"622202", "工商银行", "DebitCard"}, {"622700", "建设银行", "DebitCard"},
			{"621700", "建设银行", "DebitCard"}, {"622848", "农业银行", "DebitCard"},
			{"436742", "建设银行", "CreditCard"}, {"622588", "招商银行", "CreditCard"},
			{"625802", "招商银行", "CreditCard"}, {"620058", "银联商务", "PrepaidCard"}};
	private static final Map<String, OrderInfo> orders = new HashMap<String, OrderInfo>();
	private static final List<String> smsOrders = new ArrayList<String>();
	/** account -> its bound cards by unique id */
	private static final Map<String, Map<String, CardEntry>> boundCards = new HashMap<String, Map<String, CardEntry>>();
	/** cards checked with the SMS code sent to their reserved phone (reservedPhones), by unique id */
	private static final Map<String, CardEntry> checkedCards = new HashMap<String, CardEntry>();
	private static final Map<String, String> reservedPhones = new HashMap<String, String>();
	private static final Map<String, String> sentCodes = new HashMap<String, String>();
	private static boolean paid;

	private final String deviceId;
	private OrderInfo order;
	private String cardType, bankName, cardUniqueId;
	private int errorCode;

	public PayBridge(Context context) {
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Registers an order (amount in fen); smsVerify: paying it with a bound card asks for an SMS code. */
	public static void addOrder(String tn, String name, String amount, String merchant, boolean smsVerify) {
		orders.put(tn, new OrderInfo(tn, tn, name, amount, merchant, "20240101120000", null));
		if (smsVerify) {
			smsOrders.add(tn);
		}
	}

	public static void addBoundCard(String accountId, CardEntry card, String reservedPhone) {
		bound(accountId).put(card.getUniqueId(), card);
		reservedPhones.put(card.getUniqueId(), reservedPhone);
	}

	private static Map<String, CardEntry> bound(String accountId) {
		return boundCards.computeIfAbsent(accountId, a -> new LinkedHashMap<String, CardEntry>());
	}

	/** Only a test's own call makes the gateway answer paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** The last code sent to this phone, as the user would read it in the SMS. */
	public static String sentCode(String phone) {
		return sentCodes.get(phone);
	}

	public static void reset() {
		orders.clear();
		smsOrders.clear();
		boundCards.clear();
		checkedCards.clear();
		reservedPhones.clear();
		sentCodes.clear();
		paid = false;
	}

	private int fail(ErrorCode code) {
		errorCode = code.code;
		return -1;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int init(String tn, String mode) {
		order = tn == null ? null : orders.get(tn);
		return order == null ? fail(ErrorCode.ORDER_NOT_FOUND) : 0;
	}

	public OrderInfo getOrder() {
		return order;
	}

	public String getAccountId() {
		return "acct-" + deviceId;
	}

	public List<CardEntry> getBoundCards() {
		return new ArrayList<CardEntry>(bound(getAccountId()).values());
	}

	/** Binds a card whose reserved phone got its code checked to the account. */
	public int bindCard(String accountId, String cardUniqueId) {
		CardEntry card = checkedCards.get(cardUniqueId);
		if (card == null) {
			return fail(ErrorCode.SMS_CODE_INVALID);
		}
		bound(accountId).put(cardUniqueId, card);
		return 0;
	}

	public boolean needsSmsVerify() {
		return smsOrders.contains(order.getNumber());
	}

	public String getReservedPhone(String cardUniqueId) {
		return reservedPhones.get(cardUniqueId);
	}

	private String[] banks(String type) {
		List<String> list = new ArrayList<String>();
		for (String[] bin : BINS) {
			if (bin[2].equals(type) && !list.contains(bin[1])) {
				list.add(bin[1]);
			}
		}
		return list.toArray(new String[0]);
	}

	public String[] getDebitCardBankList() { return banks("DebitCard"); }
	public String[] getCreditCardBankList() { return banks("CreditCard"); }
	public String[] getPrepaidCardBankList() { return banks("PrepaidCard"); }

	private String[] bin(String card) {
		for (String[] bin : BINS) {
			if (card != null && card.startsWith(bin[0])) {
				return bin;
			}
		}
		return null;
	}

	/** Looks the card up; when a phone and code come with it, the code must be the one sent to that phone. */
	public int requestCardInfo(String card, String phone, String sms) {
		String[] bin = bin(card);
		if (bin == null) {
			return fail(ErrorCode.CARD_NOT_SUPPORTED);
		}
		if (sms != null && verifySmsCode(phone, sms) == -1) {
			return -1;
		}
		bankName = bin[1];
		cardType = bin[2];
		cardUniqueId = "card-" + Integer.toHexString(card.hashCode());
		if (sms != null) {
			checkedCards.put(cardUniqueId, new CardEntry(0, bankName, card, cardType, null, cardUniqueId));
			reservedPhones.put(cardUniqueId, phone);
		}
		return 0;
	}

	public String getCardUniqueId() { return cardUniqueId; }
	public String getCardType() { return cardType; }
	public String getBankName() { return bankName; }

	/** A 1 x 1 logo image of the bank's colour. */
	public byte[] getBankLogo() {
		Bitmap logo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		logo.eraseColor(0xff000000 | bankName.hashCode());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		logo.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public int sendMobileVerifyCode(String phone) {
		if (phone == null || !phone.matches("^1\\d{10}$")) {
			return fail(ErrorCode.SMS_SEND_FAILED);
		}
		sentCodes.put(phone, String.format("%06d", new SecureRandom().nextInt(1000000)));
		return 0;
	}

	public int verifySmsCode(String phone, String code) {
		String sent = sentCodes.get(phone);
		return sent != null && sent.equals(code) ? 0 : fail(ErrorCode.SMS_CODE_INVALID);
	}

	/** Pays the order with a new card: 0 paid, 1 not paid, -1 error. */
	public int pay(String tn, String card, String phone, String sms, String cvn, String expiry, String pwd) {
		if (init(tn, null) == -1 || requestCardInfo(card, phone, sms) == -1) {
			return -1;
		}
		if ("CreditCard".equals(cardType) ? cvn == null || expiry == null : pwd == null || !pwd.matches("\\d{6}")) {
			return fail(ErrorCode.PWD_INVALID);
		}
		return paid ? 0 : 1;
	}

	/** Pays the order with a bound card and its PIN: 0 paid, 1 not paid, -1 error. */
	public int payWithBoundCard(String tn, String cardUniqueId, String pwd) {
		if (init(tn, null) == -1) {
			return -1;
		}
		if (!bound(getAccountId()).containsKey(cardUniqueId) || pwd == null || !pwd.matches("\\d{6}")) {
			return fail(ErrorCode.PWD_INVALID);
		}
		return paid ? 0 : 1;
	}
}
