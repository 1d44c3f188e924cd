/*
 * Turns payment settings stored as strings by KeyFileHelper into typed values: Alipay credentials,
 * WiPay channels, phone-bill fee points, unicom and telecom card channels, gaoyang and shenzhoufu
 * denominations, and single values such as the SMS number. Most list settings are split on "#"
 * into entries and each entry on ":" into fields; the gaoyang setting instead uses ":" between
 * values. The max, has-at-least and has-equal helpers re-read and re-parse the stored string on
 * every call, and nothing is cached. An instance holds only the prefs reader, so after
 * getInstance(Context) the getters can be called in any order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.FailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 支付配置工具
 */
public final class PayConfigHelper {

	/**
	 * Holds the helper built by the most recent getInstance call; every call replaces it.
	 */
	private static PayConfigHelper instance = null;
	private KeyFileHelper prefs = null;

	private PayConfigHelper() {
	}

	private PayConfigHelper(Context mContext) {
		prefs = new KeyFileHelper(mContext);
	}

	/**
	 * Each call builds a new helper bound to the given Context, so two calls return different
	 * objects. Being synchronized, concurrent callers run one at a time and the field ends up
	 * holding the helper from the last call.
	 */
	public static synchronized PayConfigHelper getInstance(Context mContext) {
		instance = null;
		instance = new PayConfigHelper(mContext);
		return instance;
	}

	/**
	 * Plain holder filled by getAliPayConfig. As a non-static inner class, each instance is tied
	 * to the enclosing helper.
	 */
	public final class AliPayConfig {
		/** 支付宝合作伙伴ID */
		public String partner;
		/** 支付宝商家ID */
		public String seller;
		/** 支付宝商家私匙 */
		public String rsaPrivate;
		/** 支付宝公匙 */
		public String alipayPublic;
	}

	/** 获取支付宝(交易)配置信息 */
	public final AliPayConfig getAliPayConfig() {
		String type = "PayConfigHelper";
		AliPayConfig aliPayConfig = new AliPayConfig();
		// Each of the four values is read with "" as its default.
		aliPayConfig.partner = prefs.getString("ali_partner", "");
		aliPayConfig.seller = prefs.getString("ali_seller", "");
		aliPayConfig.rsaPrivate = prefs.getString("ali_rsa_private", "");
		aliPayConfig.alipayPublic = prefs.getString("ali_alipay_public", "");
		// The four credential values go through LogUtil2.mask before logging, while the callback
		// address below is logged as read.
		LogUtil2.log(type, "getAliPay()", "AliPay aliPartner = "
				+ LogUtil2.mask(aliPayConfig.partner));
		LogUtil2.log(type, "getAliPay()", "AliPay aliSeller = "
				+ LogUtil2.mask(aliPayConfig.seller));
		LogUtil2.log(type, "getAliPay()", "AliPay aliRSAPrivate = "
				+ LogUtil2.mask(aliPayConfig.rsaPrivate));
		LogUtil2.log(type, "getAliPay()", "AliPay aliAliPayPublic = "
				+ LogUtil2.mask(aliPayConfig.alipayPublic));
		return aliPayConfig;
	}

	/** 获取支付宝通知地址 */
	public final String getAliPayCallback() {
		String type = "PayConfigHelper";
		String callback = prefs.getString("ali_alipay_callback", "");
		LogUtil2.log(type, "getAliPayCallBack()", "AliPay callback = " + callback);
		return prefs.getString("ali_alipay_callback", "");
	}

	/** 华迅支付渠道信息. */
	public final class WiPayChannel {
		public String name;
		/** 充值金额 */
		public String price;
	}

	/** 获取华迅支付渠道列表 */
	public final List getWiPayChannelList() {
		List wiPayChannels = new ArrayList();
		String pay_list = prefs.getString("wipay_channel_list", "");

		// The stored format is "#"-separated entries, each "name:price": "a:10#b:30" gives (a, 10)
		// and (b, 30). An entry without ":" makes assist[1] throw ArrayIndexOutOfBoundsException
		// out of this method. Prices stay strings and are parsed only by callers.
		if (pay_list != null && !"".equals(pay_list)) {
			String assists[] = pay_list.split("#");
			WiPayChannel wipayChannel = null;
			for (int i = 0; i < assists.length; i++) {
				String assist[] = assists[i].split(":");
				String channelName = assist[0];
				String price = assist[1];
				wipayChannel = new WiPayChannel();
				wipayChannel.name = channelName;
				wipayChannel.price = price;
				wiPayChannels.add(wipayChannel);
			}
			return wiPayChannels;
		} else {
			// An absent or empty setting yields null rather than an empty list, so callers must
			// null-check.
			return null;
		}
	}

	/** 获取华迅支付渠道中，取得最大的充值数 */
	public final int getMaxWiPayPrice() {
		// The maximum starts at 0, so an unset list or one with only non-positive prices gives 0.
		// "a:10#b:30" keeps 10, then 30, and returns 30. A non-numeric price throws
		// NumberFormatException to the caller.
		int maxNum = 0;
		List wiPayChannels = getWiPayChannelList();
		if (wiPayChannels != null && !wiPayChannels.isEmpty()) {
			Iterator wiPayIterator = wiPayChannels.iterator();
			while (wiPayIterator.hasNext()) {
				WiPayChannel wiPayChannel = (WiPayChannel) wiPayIterator.next();
				int price = Integer.parseInt(wiPayChannel.price);
				maxNum = (price > maxNum) ? price : maxNum;
			}
			return maxNum;
		} else {
			return maxNum;
		}
	}

	/**
	 * 计费点信息.
	 */
	public final class BillPrice {
		/** 计费点ID */
		public String feeId;
		/** 计费点金额 */
		public String price;
	}

	/** 获取SDK配置的计费点 */
	public final List getBillPriceList() {
		List billPriceList = new ArrayList();
		String fee_id = prefs.getString("key_bill_price_feeid", "");

		if (fee_id != null && !"".equals(fee_id)) {
			// The format matches the WiPay list, with feeId in place of the name: "F1:100#F2:500"
			// gives (F1, 100) and (F2, 500).
			String assists[] = fee_id.split("#");
			BillPrice billPrice = null;
			for (int i = 0; i < assists.length; i++) {
				String assist[] = assists[i].split(":");
				String fee_Id = assist[0];
				String price = assist[1];
				billPrice = new BillPrice();
				billPrice.feeId = fee_Id;
				billPrice.price = price;
				billPriceList.add(billPrice);
			}
			return billPriceList;
		} else {
			// As with WiPay, an unset or empty setting returns null, not an empty list.
			return null;
		}
	}

	/** 获取话费计费点中，取得最大的充值数 */
	public final int getMaxBillPrice() {
		// Same scan as getMaxWiPayPrice: 0 when unset, and a non-numeric price throws
		// NumberFormatException.
		int maxNum = 0;
		List billPrices = getBillPriceList();
		if (billPrices != null && !billPrices.isEmpty()) {
			Iterator shenzhoufuIterator = billPrices.iterator();
			while (shenzhoufuIterator.hasNext()) {
				BillPrice billPrice = (BillPrice) shenzhoufuIterator.next();
				int price = Integer.parseInt(billPrice.price);
				maxNum = (price > maxNum) ? price : maxNum;
			}
			return maxNum;
		} else {
			return maxNum;
		}
	}

	/**
	 * 联通异常信息展示
	 * 
	 * @param context
	 */
	public final FailInfo getUnicomFailInfo(Activity context) {
		String msg = prefs.getString("huajian_unicom_fail_msg", "");
		String address = prefs.getString("huajian_unicom_fail_addr", "");
		return new FailInfo(context, msg, address);
	}

	/**
	 * 电信异常信息展示
	 * 
	 * @param context
	 */
	public final FailInfo getTelecomFailInfo(Activity context) {
		String msg = prefs.getString("huajian_telecom_fail_msg", "");
		String address = prefs.getString("huajian_telecom_fail_addr", "");
		return new FailInfo(context, msg, address);
	}

	/**
	 * 渠道信息.
	 */
	public final class CardChannel {
		public String channelId;
		public String channelName;
		/** 充值金额 */
		public String amount;
		public String extra;

	}

	/**
	 * 根据充值金额和运营商类型获取卡渠道
	 * 
	 * @param amount
	 *            充值金额
	 * @param operatorType
	 *            运营商类型（4 联通，5 电信）
	 */
	public final CardChannel getCardChannel(int amount, int operatorType) {
		CardChannel cardChannel = null;
		String channel_list;
		// Only 4 and 5 select a stored list. Any other operatorType leaves channel_list null, and
		// the method returns null.
		if (4 == operatorType) {
			channel_list = prefs.getString("huajian_unicom_pay", "");
		} else if (5 == operatorType) {
			channel_list = prefs.getString("huajian_telecom_pay", "");
		} else {
			channel_list = null;
		}

		if (channel_list != null && !"".equals(channel_list)) {
			// Each "#" entry must have the four ":" fields id:name:amount:extra. An entry with
			// fewer throws ArrayIndexOutOfBoundsException before its amount is compared.
			String assists[] = channel_list.split("#");
			for (int i = 0; i < assists.length; i++) {
				String assist[] = assists[i].split(":");
				String channelId = assist[0];
				String channelName = assist[1];
				String channelAmount = assist[2];
				String extra = assist[3];
				// Amounts are compared as text, so amount 10 matches "10" but not "010". The first
				// matching entry wins, and later duplicates are ignored.
				if (channelAmount != null && channelAmount.equals("" + amount)) {
					cardChannel = new CardChannel();
					cardChannel.channelId = channelId;
					cardChannel.channelName = channelName;
					cardChannel.amount = channelAmount;
					cardChannel.extra = extra;
					return cardChannel;
				}
			}
		}
		// Null when no list was selected, the list is empty or no entry matched.
		return cardChannel;
	}

	/**
	 * 获取卡渠道列表信息
	 * 
	 * @param context
	 */
	public final List getCardChannels(Context context) {
		List cardChannelList = new ArrayList();
		String channel_list = null;
		// The operator is taken from the device through NetworkUtils. For any other operator
		// channel_list stays null, and an empty list is returned, whereas the WiPay and bill lists
		// return null.
		if (NetworkUtils.isUnicom(NetworkUtils.getOperator(context))) {// 联通用户
			channel_list = prefs.getString("huajian_unicom_pay", "");
		} else if (NetworkUtils.isTelecom(NetworkUtils.getOperator(context))) {// 电信用户
			channel_list = prefs.getString("huajian_telecom_pay", "");
		}

		if (channel_list != null && !"".equals(channel_list)) {
			String assists[] = channel_list.split("#");
			CardChannel Channel = null;
			for (int i = 0; i < assists.length; i++) {
				String assist[] = assists[i].split(":");
				String channelId = assist[0];
				String channelName = assist[1];
				String amount = assist[2];
				String extra = assist[3];
				Channel = new CardChannel();
				Channel.channelId = channelId;
				Channel.channelName = channelName;
				Channel.amount = amount;
				Channel.extra = extra;
				cardChannelList.add(Channel);
			}
		}
		return cardChannelList;
	}

	/**
	 * 获取卡渠道中，取得最大的充值数
	 * 
	 * @param context
	 */
	public final int getMaxCardPrice(Context context) {
		// getCardChannels gives an empty list for an unsupported operator, so the result is then
		// 0. A non-numeric amount throws NumberFormatException.
		int maxNum = 0;
		List cardChannelList = getCardChannels(context);
		if (cardChannelList != null && !cardChannelList.isEmpty()) {
			Iterator cardChannelIterator = cardChannelList.iterator();
			while (cardChannelIterator.hasNext()) {
				CardChannel cardChannel = (CardChannel) cardChannelIterator
						.next();
				int amount = Integer.parseInt(cardChannel.amount);
				maxNum = (amount > maxNum) ? amount : maxNum;
			}
			return maxNum;
		} else {
			return maxNum;
		}
	}

	/**
	 * 获取 gaoyang 可用面额，未配置时返回 null
	 */
	public final ArrayList getGaoyangDenominations() {
		ArrayList<String> gaoyangDenominations = new ArrayList<String>();
		String gaoyangDenomination = prefs.getString(
				"gaoyang_denomination", "");
		if (gaoyangDenomination != null && !"".equals(gaoyangDenomination)) {
			// Values here are separated by ":", not "#", and kept as raw strings: "1000:5000"
			// gives ["1000", "5000"].
			String denominations[] = gaoyangDenomination.split(":");
			for (String aDenomination : denominations) {
				if (aDenomination != null) {
					try {
						gaoyangDenominations.add(aDenomination);
					} catch (Exception e) {
						return null;
					}
				}

			}
			return gaoyangDenominations;
		}
		return null;
	}

	/**
	 * 获取 gaoyang 可用面额的中文描述，未配置时返回 null
	 */
	public final ArrayList getGaoyangDenominationLabels() {
		ArrayList<String> gaoyangDenominations = new ArrayList<String>();
		String gaoyangDenomination = prefs.getString(
				"gaoyang_denomination", "");
		if (gaoyangDenomination != null && !"".equals(gaoyangDenomination)) {
			String denominations[] = gaoyangDenomination.split(":");
			for (String aDenomination : denominations) {
				if (aDenomination != null) {
					// Integer division drops the remainder: "1000" becomes "10元" and "150" becomes
					// "1元". Any non-numeric value makes the whole method return null instead of
					// skipping that value.
					try {
						gaoyangDenominations.add((Integer
								.parseInt(aDenomination) / 100)
								+ "元");
					} catch (Exception e) {
						return null;
					}
				}
			}
			return gaoyangDenominations;
		}
		return null;
	}

	/**
	 * 获取 gaoyang 最大面额
	 */
	public final int getMaxGaoyangDenomination() {
		// Unlike the label method, an unparsable value is skipped here: "1000:x:5000" gives 5000.
		// An unset key gives 0.
		int maxNum = 0;
		String gaoyangDenominationfee = prefs.getString(
				"gaoyang_denomination", "");
		if (gaoyangDenominationfee != null
				&& !"".equals(gaoyangDenominationfee)) {
			String feeEachTime[] = gaoyangDenominationfee.split(":");
			for (String fee : feeEachTime) {
				if (fee != null) {
					try {
						int feeNum = Integer.parseInt(fee);
						maxNum = (feeNum > maxNum) ? feeNum : maxNum;
					} catch (Exception e) {
						// 跳过无法解析的面额
					}
				}
			}
		}
		return maxNum;
	}

	/**
	 * 获取神州付最大面额
	 */
	public final int getShenzhoufuMaxPrice() {
		// Takes the largest value across the three keys, each read by getMaxNum; if all three are
		// unset the result is 0.
		int maxNumIn = getMaxNum("shenzhoufu_pay_szx");
		int maxNumUnicom = getMaxNum("shenzhoufu_pay_unicom");
		maxNumIn = (maxNumUnicom > maxNumIn) ? maxNumUnicom : maxNumIn;
		int maxNumTelecom = getMaxNum("shenzhoufu_pay_telecom");
		maxNumIn = (maxNumTelecom > maxNumIn) ? maxNumTelecom : maxNumIn;
		return maxNumIn;
	}

	/**
	 * 根据keyValue获取面额或费率值
	 * 
	 * @param keyValue
	 *            面额或费率key
	 * @return 返回最大面额或费率int
	 */
	private int getMaxNum(String keyValue) {
		// Values are "#"-separated integers. Unparsable pieces are skipped, and the maximum starts
		// at 0, so "50#abc#100" gives 100 and "-5" gives 0.
		int maxNum = 0;
		String szxFee = prefs.getString(keyValue, "");
		if (szxFee != null && !"".equals(szxFee)) {
			String feeEachTime[] = szxFee.split("#");
			for (String fee : feeEachTime) {
				try {
					int feeNum = Integer.parseInt(fee);
					maxNum = (feeNum > maxNum) ? feeNum : maxNum;
				} catch (Exception e) {
					// 跳过无法解析的值
				}
			}
		}
		return maxNum;
	}

	/**
	 * 获取神州付支持金额列表
	 * 
	 * @param keyValue
	 */
	public final ArrayList getShenzhoufuPriceList(String keyValue) {
		ArrayList szxfPayList = null;
		String szxFee = prefs.getString(keyValue, "");
		String type = "PayConfigHelper";
		LogUtil2.log(type, "getShenZhouFuPayList()", "shenzhoufu support card type = "
				+ keyValue + " spport price " + szxFee);
		// Returns null when the key is unset or empty, otherwise the unparsed pieces: "50#100"
		// gives ["50", "100"]. A trailing "#" adds no empty element because String.split drops
		// trailing empty strings.
		if (szxFee != null && !"".equals(szxFee)) {
			szxfPayList = new ArrayList();
			String feeEachTime[] = szxFee.split("#");
			for (String fee : feeEachTime) {
				szxfPayList.add(fee);
			}
		}
		return szxfPayList;
	}

	/**
	 * 获取一键支付的最低金额，未配置或无法解析时为 20
	 */
	public final int getFastPayMinFee() {
		int fastPayMinFee = 20;
		// An unset key reads as "", which Integer.parseInt rejects, so the default 20 is kept. A
		// stored "30" returns 30.
		try {
			fastPayMinFee = Integer.parseInt(prefs
					.getString("fastpay_min_fee", ""));
		} catch (Exception e) {
			String ex_message = "Get FastPay Min Fee ERROR" + e.toString();
		}
		return fastPayMinFee;
	}

	/**
	 * 获取话费支付渠道信息中，取得是否存在充值金额达到标准
	 * 
	 * @param fee
	 */
	public final boolean hasBillPriceAtLeast(int fee) {
		// Stops at the first price that is >= fee: prices 100 and 500 with fee 300 give true on
		// 500. A non-numeric price met before a match sends control to the catch, and the method
		// returns false even if a later entry would have matched.
		try {
			List billChannelList = getBillPriceList();
			if (billChannelList != null && billChannelList.size() > 0) {
				Iterator billChannelIterator = billChannelList.iterator();
				boolean isPriceAtLeast = false;
				while (billChannelIterator.hasNext()) {
					BillPrice billPrice = (BillPrice) billChannelIterator
							.next();
					int channelPrice = Integer.parseInt(billPrice.price);
					if (channelPrice >= fee) {
						isPriceAtLeast = true;
						break;
					}
				}
				return isPriceAtLeast;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	/**
	 * 判断是否存在指定金额的卡渠道
	 * 
	 * @param context
	 * @param fee
	 *            指定的充值值
	 */
	public final boolean hasCardPriceEqual(Context context, int fee) {
		// Compares parsed integers, so "010" matches fee 10 here although getCardChannel would not
		// match it.
		try {
			List cardChannelList = getCardChannels(context);
			if (cardChannelList != null && cardChannelList.size() > 0) {
				Iterator cardChannelIterator = cardChannelList.iterator();
				boolean isPriceEqual = false;
				while (cardChannelIterator.hasNext()) {
					CardChannel cardChannel = (CardChannel) cardChannelIterator
							.next();
					int channelAmount = Integer.parseInt(cardChannel.amount);
					if (channelAmount == fee) {
						isPriceEqual = true;
						break;
					}
				}
				return isPriceEqual;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	/**
	 * 判断充值是否到卡支付的门限
	 * 
	 * @param context
	 * @param fee
	 *            指定的充值值
	 */
	public final boolean hasCardPriceAtLeast(Context context, int fee) {
		// Same threshold scan as hasBillPriceAtLeast, over the current operator's card channels.
		// An unsupported operator gives an empty list and so false.
		try {
			List cardChannelList = getCardChannels(context);
			if (cardChannelList != null && cardChannelList.size() > 0) {
				Iterator cardChannelIterator = cardChannelList.iterator();
				boolean isPriceAtLeast = false;
				while (cardChannelIterator.hasNext()) {
					CardChannel cardChannel = (CardChannel) cardChannelIterator
							.next();
					int channelAmount = Integer.parseInt(cardChannel.amount);
					if (channelAmount >= fee) {
						isPriceAtLeast = true;
						break;
					}
				}
				return isPriceAtLeast;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	/**
	 * 判断充值是否到华迅支付的门限
	 * 
	 * @param fee
	 *            指定的充值值
	 */
	public final boolean hasWiPayPriceAtLeast(int fee) {
		// Threshold scan over WiPay channels. An unset list, or a parse failure before a match,
		// gives false.
		try {
			List wipayChannelList = getWiPayChannelList();
			if (wipayChannelList != null && wipayChannelList.size() > 0) {
				Iterator wipayChannelIterator = wipayChannelList.iterator();
				boolean isPriceAtLeast = false;
				while (wipayChannelIterator.hasNext()) {
					WiPayChannel wipayChannel = (WiPayChannel) wipayChannelIterator
							.next();
					int channelPrice = Integer.parseInt(wipayChannel.price);
					if (channelPrice >= fee) {
						isPriceAtLeast = true;
						break;
					}
				}
				return isPriceAtLeast;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	/**
	 * 是否存在等于此金额的华迅支付渠道
	 * 
	 * @param fee
	 */
	public final boolean hasWiPayPriceEqual(int fee) {
		// True only when some WiPay price parses to exactly fee. A parse failure before that gives
		// false.
		try {
			List wipayChannelList = getWiPayChannelList();
			if (wipayChannelList != null && wipayChannelList.size() > 0) {
				boolean isPriceEqual = false;
				Iterator wipayChannelIterator = wipayChannelList.iterator();
				while (wipayChannelIterator.hasNext()) {
					WiPayChannel wipayChannel = (WiPayChannel) wipayChannelIterator
							.next();
					int channelPrice = Integer.parseInt(wipayChannel.price);
					if (channelPrice == fee) {
						isPriceEqual = true;
						break;
					}
				}
				return isPriceEqual;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	/** 获取短信发送号码，未配置时为 10086 */
	public final String getSendSmsNumber() {
		String type = "PayConfigHelper";
		String sendNum = "10086";
		LogUtil2.log(type, "getSendSMSNumber()", "getSendSMSNumber = "
				+ prefs.getString("send_sms_num", ""));
		// A missing or empty send_sms_num keeps the default; otherwise the stored value is
		// returned.
		sendNum = TextUtils.isEmpty(prefs.getString("send_sms_num", "")) ? sendNum
				: prefs.getString("send_sms_num", "");
		return sendNum;
	}


	/** 获取短信通道标识 */
	public final String getChannelFlag2() {
		String channelFlag = prefs.getString("sms_channel_flag", "");
		LogUtil2.log("PayConfigHelper", "getChannelFlag()", "getChannelFlag = " + channelFlag);
		return prefs.getString("sms_channel_flag", "");
	}

	/**
	 * 获取SDK 邮箱输入框内容
	 * 
	 * @return 邮箱输入框内容
	 */
	public final String getEmailValue() {
		return prefs.getString("key_email_value", "");
	}

	/**
	 * 获取SDK 手机号输入框内容
	 * 
	 * @return 手机输入框内容
	 */
	public final String getPhoneValue() {
		return prefs.getString("key_phone_value", "");
	}

	/** 获取TenPay商户编号 */
	public final String getTenPayBargainorId2() {
		String type = "PayConfigHelper";
		// The id is masked only in the log; the caller gets the stored value.
		String tenPayBargainorId = prefs.getString("bargainor_id", "");
		LogUtil2.log(type, "getTenPayBargainorId()", "TENPAY_BARGAINOR_ID = "
				+ LogUtil2.mask(tenPayBargainorId));
		return tenPayBargainorId;
	}

}
