// Stand-in for the outside xUtils HTTP helper (renamed upgradeutil); only what UpgradeUtility calls.
package com.nornetia.gameplus.upgradeutil.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestParams {
	final List<NameValuePair> body = new ArrayList<NameValuePair>();

	public void addBodyParameter(List<NameValuePair> params) {
		body.addAll(params);
	}
}
