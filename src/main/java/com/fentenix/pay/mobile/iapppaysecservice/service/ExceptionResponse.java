/*
 * Result a ServiceRequestManager task delivers, with retCode -1, when its request work throws; it
 * holds that task.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.response.BaseResponse;

/**
 * 请求过程中出现异常
 *
 */
final class ExceptionResponse extends BaseResponse {
	
  final ServiceRequestManager.NetworkTask task;
  
	ExceptionResponse(ServiceRequestManager.NetworkTask task) {
		super();
		this.task = task;
	}
	
}
