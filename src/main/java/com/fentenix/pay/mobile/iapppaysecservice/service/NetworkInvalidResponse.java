/*
 * Result a ServiceRequestManager task delivers from onPreExecute, with retCode -2, when no network
 * is available; it holds the task.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.response.BaseResponse;

/**
 * 网络连接错误
 *
 */
final class NetworkInvalidResponse extends BaseResponse {

  final ServiceRequestManager.NetworkTask task;

  NetworkInvalidResponse(ServiceRequestManager.NetworkTask task) {
    super();
    this.task = task;
  }

}
