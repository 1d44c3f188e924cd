/*
 * Replaces a successful PayRequestManager response, with retCode 996, when the check against the
 * task's random key fails.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.response.BaseResponse;

/**
 * 签名错误
 *
 */
final class PaySignatureErrorResponse extends BaseResponse {

  final PayRequestManager.PayNetworkTask task;

  PaySignatureErrorResponse(PayRequestManager.PayNetworkTask task) {
    super();
    this.task = task;
  }

}
