/*
 * Android Handler subclass that carries what a posted request needs: the request, its
 * ProgressTask, a FailInfo helper, and flags for SMS search, delay and auto pay. It defines no
 * handleMessage, so a subclass reads these protected fields when its message arrives and the
 * setters must run before the message is sent.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.os.Handler;

import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.FailInfo;

public class RequestHandler extends Handler {
	protected BaseRequest request;
	protected ProgressTask listener;
	protected FailInfo smsSearchUtil;
	protected boolean needSearchSms = false;
	/**
	 * Delay value, default 0; it is set through setDalayMillions.
	 */
	protected int delayMillions = 0;

	protected boolean isAutoPay;

	public void setAutoPay(boolean isAutoPay) {
		this.isAutoPay = isAutoPay;
	}

	public void setDalayMillions(int delayMillions) {
		this.delayMillions = delayMillions;
	}

	public void setListener(ProgressTask listener) {
		this.listener = listener;
	}

	public void setNeedSearchSms(boolean needSearchSms) {
		this.needSearchSms = needSearchSms;
	}

	public void setRequest(BaseRequest request) {
		this.request = request;
	}

	public void setSmsSearchUtil(FailInfo smsSearchUtil) {
		this.smsSearchUtil = smsSearchUtil;
	}
}
