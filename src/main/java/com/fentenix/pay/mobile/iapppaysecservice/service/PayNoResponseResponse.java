/*
 * Result a PayRequestManager task delivers, with retCode -99, when the sender produced no result
 * package.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.response.BaseResponse;

final class PayNoResponseResponse extends BaseResponse {

  final PayRequestManager.PayNetworkTask task;

  PayNoResponseResponse(PayRequestManager.PayNetworkTask task) {
    super();
    this.task = task;
  }

}
