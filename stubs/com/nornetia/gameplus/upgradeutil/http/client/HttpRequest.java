// Stand-in for the outside xUtils HTTP helper (renamed upgradeutil); only what UpgradeUtility calls.
package com.nornetia.gameplus.upgradeutil.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
