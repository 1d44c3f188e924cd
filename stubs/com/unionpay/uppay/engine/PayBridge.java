package com.unionpay.uppay.engine;

import android.graphics.Bitmap;

import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.model.OrderInfo;
import com.unionpay.uppay.util.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UPPay engine (native in the original) and the UnionPay gateway behind it.
 * It answers from its inputs: orders registered under their trade number, card type and bank from the
 * card number's prefix, SMS codes it draws and later checks, 6-digit PINs. A payment is answered
 * unpaid (1) unless a test calls setPaid(true). Methods answer -1 on error; getErrorCode() tells which.
 */
public final class PayBridge {
	private static final String[][] BINS = {
			{"622202", "工商银行", "DebitCard"}, {"622700", "建设银行", "DebitCard"},
			{"621700", "建设银行", "DebitCard"}, {"622848", "农业银行", "DebitCard"},
			{"436742", "建设银行", "CreditCard"}, {"622588", "招商银行", "CreditCard"},
			{"625802", "招商银行", "CreditCard"}, {"620058", "银联商务", "PrepaidCard"}};
	private static final Map<String, OrderInfo> orders = new HashMap<String, OrderInfo>();
	private static final List<String> smsOrders = new ArrayList<String>();
	private static final List<CardEntry> boundCards = new ArrayList<CardEntry>();
	private static final Map<String, String> reservedPhones = new HashMap<String, String>();
	private static final Map<String, String> sentCodes = new HashMap<String, String>();
	private static boolean paid;

	private OrderInfo order;
	private String cardType, bankName;
	private int errorCode;

	/** Registers an order (amount in fen); smsVerify: paying it with a bound card asks for an SMS code. */
	public static void addOrder(String tn, String name, String amount, String merchant, boolean smsVerify) {
		orders.put(tn, new OrderInfo(tn, tn, name, amount, merchant, "20240101120000", null));
		if (smsVerify) {
			smsOrders.add(tn);
		}
	}

	public static void addBoundCard(CardEntry card, String reservedPhone) {
		boundCards.add(card);
		reservedPhones.put(card.getUniqueId(), reservedPhone);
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
		return "acct-" + Integer.toHexString(order.getNumber().hashCode());
	}

	public List<CardEntry> getBoundCards() {
		return new ArrayList<CardEntry>(boundCards);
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
		return 0;
	}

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
		if (!reservedPhones.containsKey(cardUniqueId) || pwd == null || !pwd.matches("\\d{6}")) {
			return fail(ErrorCode.PWD_INVALID);
		}
		return paid ? 0 : 1;
	}
}
