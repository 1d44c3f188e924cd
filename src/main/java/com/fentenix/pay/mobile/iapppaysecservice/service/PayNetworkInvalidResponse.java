/*
 * Result a PayRequestManager task delivers at once, with retCode -2, when no network is available.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.response.BaseResponse;

final class PayNetworkInvalidResponse extends BaseResponse {

  final PayRequestManager.PayNetworkTask task;

  PayNetworkInvalidResponse(PayRequestManager.PayNetworkTask task) {
    super();
    this.task = task;
  }

}
