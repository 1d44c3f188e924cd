/*
 * Replaces a successful ServiceRequestManager response, with retCode 996, when its signature check
 * does not pass.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.response.BaseResponse;

/**
 * 签名错误
 *
 */
final class SignatureErrorResponse extends BaseResponse {

  final ServiceRequestManager.NetworkTask task;

  SignatureErrorResponse(ServiceRequestManager.NetworkTask task) {
    super();
    this.task = task;
  }

}
