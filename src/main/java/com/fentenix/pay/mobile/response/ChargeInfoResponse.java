/*
 * Turns the body of a cmd 0x8102 response into charge data. Scalar keys go into public fields.
 * Each of five array keys goes to a helper that walks the array and builds a list of
 * FeeInfoSchema, ChargeType, ActivityItem, AccountItem or PkgItem objects. Body keys are read only
 * when the base parse leaves resultCode at zero, and an absent key keeps the field's prior value.
 * toString renders every field, formatting the lists through NetworkUtils.format.
 */
package com.fentenix.pay.mobile.response;

import android.net.ParseException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fentenix.pay.mobile.protocol.model.ActivityItem;
import com.fentenix.pay.mobile.protocol.model.AccountItem;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.protocol.model.FeeInfoSchema;
import com.fentenix.pay.mobile.protocol.model.PkgItem;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

public final class ChargeInfoResponse extends BaseResponse {
	
	/**
	 * Count fields such as paytypeNum and accountNum hold the server's numbers as sent; nothing
	 * compares them with the sizes of the matching lists.
	 */
	public int feeType, freeuseCount, paytypeNum, activityNum, accountNum, cacheFlag, syncRespFlag;
	private int pkgNum;
	public String endTime, tips, cpName, waresName, transId, chargePointName, appRespKey, appModKey, exCpId, cpServiceNo, cpServiceEmail, cpServiceTime, cpHelpInfo;
	/**
	 * These are raw ArrayLists, each holding the model type its helper builds (for example,
	 * paytypeList holds ChargeType objects). Each stays null when its array key is absent.
	 */
	public ArrayList feeinfoList, paytypeList, accountList, activityList;
	private ArrayList pkgList;
	
	{
		// Both flags default to 1, not 0, so a body without CacheFlag or SyncRespFlag, or a
		// non-zero result code, leaves them at 1.
		cacheFlag = 1;
		syncRespFlag = 1;
	}
	
	public ChargeInfoResponse() {
		super();
		cmd = 0x8102;
	}
	
	@Override
	public void parse(String str) throws org.json.JSONException, ParseException {
		super.parse(str);
		// Every read below sits behind this check. On a failure code such as resultCode 3, all
		// fields keep their defaults and no exception is raised here.
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// skips the read; a non-numeric value makes getInt throw JSONException.
			if (!body.isNull("FeeType"))
				feeType = body.getInt("FeeType");
			if (!body.isNull("FreeuseCount"))
				freeuseCount = body.getInt("FreeuseCount");
			if (!body.isNull("EndTime"))
				endTime = body.getString("EndTime");
			if (!body.isNull("Tips"))
				tips = body.getString("Tips");
			if (!body.isNull("TransID"))
				transId = body.getString("TransID");
			if (!body.isNull("CpName"))
				cpName = body.getString("CpName");
			if (!body.isNull("WaresName"))
				waresName = body.getString("WaresName");
			if (!body.isNull("ChargePointName"))
				chargePointName = body.getString("ChargePointName");
			// The array keys use has rather than isNull, so a key present with a JSON null reaches
			// getJSONArray, which throws JSONException for any non-array value.
			if (body.has("FeeinfoList"))
				feeinfoList = parseFeeinfos(body.getJSONArray("FeeinfoList"));
			if (!body.isNull("PaytypeNum"))
				paytypeNum = body.getInt("PaytypeNum");
			if (body.has("PaytypeList"))
				paytypeList = parsePaytypes(body.getJSONArray("PaytypeList"));
			if (!body.isNull("ActivityNum"))
				activityNum = body.getInt("ActivityNum");
			if (body.has("ActivityList"))
				activityList = parseActivities(body.getJSONArray("ActivityList"));
			if (!body.isNull("AccountNum"))
				accountNum = body.getInt("AccountNum");
			if (body.has("AccountList"))
				accountList = parseAccounts(body.getJSONArray("AccountList"));
			if (!body.isNull("AppRespKey"))
				appRespKey = body.getString("AppRespKey");
			if (!body.isNull("AppModKey"))
				appModKey = body.getString("AppModKey");
			if (!body.isNull("ExCpId"))
				exCpId = body.getString("ExCpId");
			if (!body.isNull("CacheFlag"))
				cacheFlag = body.getInt("CacheFlag");
			if (!body.isNull("SyncRespFlag"))
				syncRespFlag = body.getInt("SyncRespFlag");
			if (!body.isNull("CpServiceNo"))
				cpServiceNo = body.getString("CpServiceNo");
			if (!body.isNull("CpServiceEmail"))
				cpServiceEmail = body.getString("CpServiceEmail");
			if (!body.isNull("CpServiceTime"))
				cpServiceTime = body.getString("CpServiceTime");
			if (!body.isNull("CpHelpInfo"))
				cpHelpInfo = body.getString("CpHelpInfo");
			if (!body.isNull("PkgNum"))
				pkgNum = body.getInt("PkgNum");
			if (body.has("PkgList"))
				pkgList = parsePkgs(body.getJSONArray("PkgList"));
		}
	}
	
	/**
	 * Builds one FeeInfoSchema per array element, copying only the keys present. For example,
	 * [{"FeeID":"f1","Price":100}] yields a one-item list with feeId f1 and price 100, with the
	 * other fields left as constructed. An empty array yields an empty list.
	 */
	private ArrayList parseFeeinfos(JSONArray daxiao) throws ResponseException, JSONException {
		if (daxiao == null)
			throw new ResponseException("JSONArray is null");		
		else {
			ArrayList erji = new ArrayList();
			int length = daxiao.length();
			for (int i=0; i<length; i++) {
				FeeInfoSchema temp = new FeeInfoSchema();
				// getJSONObject throws JSONException if an element is not an object, so one bad
				// element aborts parse before feeinfoList is assigned, while fields read earlier
				// keep their new values.
				JSONObject json = daxiao.getJSONObject(i);
				if (json == null)
					throw new ResponseException("JSONObject is null");
				else {
					if (!json.isNull("FeeID"))
						temp.feeId = json.getString("FeeID");
					if (!json.isNull("FeeUrl"))
						temp.feeUrl = json.getString("FeeUrl");
					if (!json.isNull("FeeTip"))
						temp.feeTip = json.getString("FeeTip");
					if (!json.isNull("FeeType"))
						temp.feeType = json.getInt("FeeType");
					if (!json.isNull("Price"))
						temp.price = json.getInt("Price");
					if (!json.isNull("Count"))
						temp.count = json.getInt("Count");
					if (!json.isNull("Unit"))
						temp.unit = json.getInt("Unit");
					erji.add(temp);
				}
			}
			return erji;
		}
	}
	
	/**
	 * Unlike the other helpers, this one leaves each element's fields to ChargeType.parse, so the
	 * accepted keys are defined there; list order matches array order.
	 */
	private static ArrayList parsePaytypes(JSONArray daxiao) throws ResponseException, JSONException {
		if (daxiao == null)
			throw new ResponseException("JSONArray is null");		
		else {
			ArrayList erji = new ArrayList();
			int length = daxiao.length();
			for (int i=0; i<length; i++) {
				ChargeType temp = new ChargeType();
				JSONObject json = daxiao.getJSONObject(i);
				temp.parse(json);
				erji.add(temp);
			}
			return erji;
		}
	}
	
	/**
	 * Copies Title and Detail of each element into an ActivityItem; an element with neither key
	 * still adds an item.
	 */
	private static ArrayList parseActivities(JSONArray daxiao) throws ResponseException, JSONException {
		if (daxiao == null)
			throw new ResponseException("JSONArray is null");		
		else {
			ArrayList erji = new ArrayList();
			int length = daxiao.length();
			for (int i=0; i<length; i++) {
				ActivityItem temp = new ActivityItem();
				JSONObject json = daxiao.getJSONObject(i);
				if (json == null)
					throw new ResponseException("JSONObject is null");
				else {
					if (!json.isNull("Title"))
						temp.title = json.getString("Title");
					if (!json.isNull("Detail"))
						temp.detail = json.getString("Detail");
					erji.add(temp);
				}
			}
			return erji;
		}
	}

	/**
	 * Each AccountItem gets AccountID, Status and AccountDesc as strings and AccountType and
	 * Amount as ints, so getInt truncates a fractional Amount such as 2.5 to 2.
	 */
	private static ArrayList parseAccounts(JSONArray daxiao) throws ResponseException, JSONException {
		if (daxiao == null)
			throw new ResponseException("JSONArray is null");		
		else {
			ArrayList erji = new ArrayList();
			int length = daxiao.length();
			for (int i=0; i<length; i++) {
				AccountItem temp = new AccountItem();
				JSONObject json = daxiao.getJSONObject(i);
				if (json == null)
					throw new ResponseException("JSONObject is null");
				else {
					if (!json.isNull("AccountID"))
						temp.accountId = json.getString("AccountID");
					if (!json.isNull("Status"))
						temp.status = json.getString("Status");
					if (!json.isNull("AccountDesc"))
						temp.accountDesc = json.getString("AccountDesc");
					if (!json.isNull("AccountType"))
						temp.accountType = json.getInt("AccountType");
					if (!json.isNull("Amount"))
						temp.amount = json.getInt("Amount");
					erji.add(temp);
				}
			}
			return erji;
		}
	}

	/**
	 * Builds a PkgItem from PkgID, PkgName and PkgDetail of each element. The result goes into the
	 * private pkgList, which only toString reads in this class.
	 */
	private static ArrayList parsePkgs(JSONArray daxiao) throws ResponseException, JSONException {
		if (daxiao == null)
			throw new ResponseException("JSONArray is null");		
		else {
			ArrayList erji = new ArrayList();
			int length = daxiao.length();
			for (int i=0; i<length; i++) {
				PkgItem temp = new PkgItem();
				JSONObject json = daxiao.getJSONObject(i);
				if (json == null)
					throw new ResponseException("JSONObject is null");
				else {
					if (!json.isNull("PkgID"))
						temp.pkgId = json.getString("PkgID");
					if (!json.isNull("PkgName"))
						temp.pkgName = json.getString("PkgName");
					if (!json.isNull("PkgDetail"))
						temp.pkgDetail = json.getString("PkgDetail");
					erji.add(temp);
				}
			}
			return erji;
		}
	}

	public int getFeeType() {
		return feeType;
	}

	public int getFreeuseCount() {
		return freeuseCount;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTransId() {
		return transId;
	}

	public String getWaresName() {
		return waresName;
	}

	public String getChargePointName() {
		return chargePointName;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that modifies it changes this
	 * response's state.
	 */
	public ArrayList getFeeinfoList() {
		return feeinfoList;
	}

	public ArrayList getPaytypeList() {
		return paytypeList;
	}

	public String getAppRespKey() {
		return appRespKey;
	}

	public String getAppModKey() {
		return appModKey;
	}

	public String getCpServiceNo() {
		return cpServiceNo;
	}

	public ArrayList getActivityList() {
		return activityList;
	}

	/**
	 * super.toString() still runs, but its return value is dropped, so the result holds only this
	 * class's fields in the order listed. NetworkUtils.format renders the lists, and a null list
	 * is passed to it as is.
	 */
	@Override
	public String toString() {
		super.toString();
		
		// builds a fresh buffer instead of appending to the inherited one
		StringBuffer erji = new StringBuffer().append(" FeeType:" + feeType)
		.append(" FreeuseCount:" + freeuseCount)
		.append(" EndTime:" + endTime)
		.append(" Tips:" + tips)
		.append(" TransID:" + transId)
		.append(" CpName:" + cpName)
		.append(" WaresName:" + waresName)
		.append(" ChargePointName:" + chargePointName)
		.append(" FeeinfoList:" + NetworkUtils.format(feeinfoList))
		.append(" PaytypeList:" + NetworkUtils.format(paytypeList))
		.append(" AccountList:" + NetworkUtils.format(accountList))
		.append(" ActivityList:" + NetworkUtils.format(activityList))
		.append(" PkgList:" + NetworkUtils.format(pkgList))
		.append(" AppRespKey:" + appRespKey)
		.append(" AppModKey:" + appModKey)
		.append(" CacheFlag:" + cacheFlag)
		.append(" SyncRespFlag:" + syncRespFlag)
		.append(" CpServiceNo:" + cpServiceNo)
		.append(" CpServiceEmail:" + cpServiceEmail)
		.append(" CpServiceTime:" + cpServiceTime)
		.append(" CpHelpInfo:" + cpHelpInfo)
		.append(" PkgNum:" + pkgNum);
		
		return erji.toString();
	}
	
}
