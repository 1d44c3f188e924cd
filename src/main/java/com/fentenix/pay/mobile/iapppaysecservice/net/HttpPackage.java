/*
 * Holds a response body and, when one is given, its Body-Sign value. checkSign verifies that sign
 * in a way chosen by the message type set with setType. The type defaults to 0, which uses the
 * key-wrapped digest branch.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.net.ParseException;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.protocol.response.KeyIndexResponse;

import org.json.JSONException;

public final class HttpPackage
{
  public HttpPackage(String body)
  {
    this.body = body;
  }

  public HttpPackage(String sign, String body)
  {
    // The stored sign always ends with a space; the generic branch of checkSign trims it before
    // comparing.
    if(sign.endsWith(" "))
	this.sign = sign;
    else
    	this.sign = sign + " ";
    this.body = body;
  }

  public final String getBody()
  {
    return this.body;
  }
  
  private int type = 0;
  private String body;
  private String sign;
  
  public final void setType(int type){
	this.type = type;
  }

  public final boolean checkSign(String key)
  {
    boolean flag = true;
    String keyA;
    String keyB;
    String digest;
    String signedDigest;
    // For these three types checkSign returns true without looking at the sign.
    if (33041 == this.type || 33793 == this.type || 33794 == this.type){
    	// these types carry no sign to check
    }else if(32769 == this.type) {
    	// The body's digest must equal the sign decrypted with the DES key and IV held in DcStore.
    	digest = DesProxy.digest(body);
    	keyA = DcStore.getInstance().getDesKey();
    	keyB = DcStore.getInstance().getDesIv();
    	signedDigest = DesProxy.decryptSign(sign,keyA,keyB);
    	if(!digest.equals(signedDigest))
    		flag = false; 
    } else if (33537 == this.type){
		// The body itself carries keyIndex, which selects how extractSign reads the sign. A parse
		// failure, an empty digest or a mismatch all give false.
		KeyIndexResponse keyResponse = new KeyIndexResponse();
		try {
			keyResponse.parseBody(this.body);
			int res = keyResponse.keyIndex;
			String sign = DesProxy.extractSign(this.sign, res);
			String bodyStr = DesProxy.digest(body);
			if(TextUtils.isEmpty(bodyStr) || !bodyStr.equals(sign)){
				flag = false;
			}	
		} catch (ParseException e) {
			LogUtil2.log("HttpPkg","checkBodySign() ParseException",e.toString());
			flag = false;
		} catch (JSONException e) {
			LogUtil2.log("HttpPkg","checkBodySign() JSONException",e.toString());
			flag = false;
		}
	}else{
    	// For any other type the digest of key + body + key must equal the trimmed sign; the key
    	// argument is only used here.
    	digest = DesProxy.digest(key + this.body + key);
    	flag = digest.equals(this.sign.trim());
    }
    
    return flag;
  }
}
