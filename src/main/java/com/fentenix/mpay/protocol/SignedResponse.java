/*
 * Holds a reply body and its Body-Sign value and checks that they match. verify parses the body
 * for seq, undoes the sign with seq plus one and compares the result with a digest of the body.
 */
package com.fentenix.mpay.protocol;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.mpay.tools.Log2;

/**
 * 从service接收到的数据载体
 * 
 */

public final class SignedResponse {

	/**
	 * Set by markComplete; while it is set, verify returns false.
	 */
	private final static int COMPLETE = 0x8000;
	private String sign;
	private String content;
	private int status;

	public SignedResponse(String _content) {
		this.content = _content;
	}

	public SignedResponse(String _sign, String _content) {
		this.sign = _sign;
		this.content = _content;
	}

	/**
	 * 返回响应内容
	 * 
	 * @return
	 */
	public final String getContent() {
		return this.content;
	}

	public final void markComplete() {
		status = COMPLETE;
	}

	public final boolean verify() {
		if (COMPLETE == status) {
			return false;
		}

		try {
			UpdateInfoResponse httpResp = new UpdateInfoResponse();
			httpResp.parse(this.content);
			// seq stays 0 when Body has no seq or retCode is not 0, so the sign is then undone
			// with 1.
			int seq = httpResp.seq;

			String localSign = DesProxy.seqUnsign(sign, seq + 1);
			String hteSign = DesProxy.digest(content);
			// An empty local digest counts as a mismatch.
			if (TextUtils.isEmpty(hteSign) || !hteSign.equals(localSign)) {
				return false;
			}
		} catch (Exception e) {
			Log2.log(e.toString(), e.toString());
			// Any parse or DesProxy error gives false rather than propagating.
			return false;
		}
		return true;
	}
}
