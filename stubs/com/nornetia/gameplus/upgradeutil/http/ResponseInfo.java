// Stand-in for the outside xUtils HTTP helper (renamed upgradeutil); only what UpgradeUtility calls.
package com.nornetia.gameplus.upgradeutil.http;

public class ResponseInfo<T> {
	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
