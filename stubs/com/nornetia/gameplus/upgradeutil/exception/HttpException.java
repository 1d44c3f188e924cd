// Stand-in for the outside xUtils HTTP helper (renamed upgradeutil); only what UpgradeUtility calls.
package com.nornetia.gameplus.upgradeutil.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	/** HTTP 状态码，网络错误时为 0 */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
