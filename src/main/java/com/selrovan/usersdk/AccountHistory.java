package com.selrovan.usersdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 登录过的账号, 最近的在前 */
public class AccountHistory {

	public static List<Account> getAccounts() {
		List<Account> list = new ArrayList<Account>();
		try {
			JSONArray array = new JSONArray(SdkStore.prefs().getString("yyh_accounts", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Account account = new Account();
				account.openName = o.getString("openName");
				account.password = o.getString("password");
				account.loginWay = o.getString("loginWay");
				account.userId = o.optString("userId");
				list.add(account);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	static void add(Account account) {
		List<Account> list = getAccounts();
		JSONArray array = new JSONArray();
		try {
			list.add(0, account);
			for (int i = 0; i < list.size(); i++) {
				Account a = list.get(i);
				if (i > 0 && a.openName.equals(account.openName)) {
					continue;
				}
				array.put(new JSONObject().put("openName", a.openName).put("password", a.password)
						.put("loginWay", a.loginWay).put("userId", a.userId));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SdkStore.prefs().edit().putString("yyh_accounts", array.toString()).commit();
	}
}
