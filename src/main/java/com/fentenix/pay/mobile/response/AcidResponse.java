/*
 * Extracts the single ACID string from a response body once the base class has parsed it, and
 * keeps it private behind getAcid.
 */
package com.fentenix.pay.mobile.response;

import android.net.ParseException;

import org.json.JSONException;

public final class AcidResponse extends BaseResponse {
    	
    private String acid;
    
    public AcidResponse() {
        super();
    }
    
    @Override
    public void parse(String str) throws JSONException, ParseException {
        super.parse(str);
        // On a non-zero result code, acid stays null and the body is not checked.
        if (resultCode == 0) {
        	if (body == null)
        		throw new ResponseException("body is null");
        	if (!body.isNull("ACID"))
        		acid = body.getString("ACID");
        }
    }
    
    public String getAcid() {
    	return acid;
    }
    
}
