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
  public HttpPackage(String paramString)
  {
    this.body = paramString;
  }

  public HttpPackage(String paramString1, String paramString2)
  {
    if(paramString1.endsWith(" "))
	this.sign = paramString1;
    else
    	this.sign = paramString1 + " ";
    this.body = paramString2;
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

  public final boolean checkSign(String paramString)
  {
    boolean flag = true;
    String keyA;
    String keyB;
    String str1;
    String str2;
    if (33041 == this.type || 33793 == this.type || 33794 == this.type){
    	// these types carry no sign to check
    }else if(32769 == this.type) {
    	str1 = DesProxy.digest(body);
    	keyA = DcStore.getInstance().getDesKey();
    	keyB = DcStore.getInstance().getDesIv();
    	str2 = DesProxy.decryptSign(sign,keyA,keyB);
    	if(!str1.equals(str2))
    		flag = false; 
    } else if (33537 == this.type){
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
    	str1 = DesProxy.digest(paramString + this.body + paramString);
    	flag = str1.equals(this.sign.trim());
    }
    
    return flag;
  }
}
