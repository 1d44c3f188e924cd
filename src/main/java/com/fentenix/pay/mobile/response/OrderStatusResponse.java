/*
 * Parses an order-status reply. On a zero result code it requires a body and reads OrderStatus and
 * Amount, and it also picks up ErrorMsg when present.
 */
package com.fentenix.pay.mobile.response;

import android.net.ParseException;

public final class OrderStatusResponse extends BaseResponse {
	
	public int orderStatus, amount;
	public String errorMsg;
	
	public OrderStatusResponse() {
		super();
		cmd = 0x8208;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public void parse(String str) throws org.json.JSONException, ParseException {
		super.parse(str);
		// A non-zero code with no body is accepted silently, leaving orderStatus and amount at 0
		// and errorMsg null.
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("OrderStatus"))
				orderStatus = body.getInt("OrderStatus");
			if (!body.isNull("Amount"))
				amount = body.getInt("Amount");
		}
		// the error message is read whatever the result code
		if (body != null && !body.isNull("ErrorMsg"))
			errorMsg = body.getString("ErrorMsg");
	}
	
}
