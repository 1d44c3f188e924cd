/*
 * Result a ServiceRequestManager task delivers, with retCode -99, when sending produced no result
 * package; it holds the task.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.response.BaseResponse;

/**
 * 发送了网络请求，没有收到结果包
 *
 */
final class NoResponseResponse extends BaseResponse {
	
  final ServiceRequestManager.NetworkTask task;

  NoResponseResponse(ServiceRequestManager.NetworkTask task) {
    super();
    this.task = task;
  }
  
}
