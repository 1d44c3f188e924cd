package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpSender
{
  private Context mCtx;
  private HttpURLConnection mCon = null;

  private InputStream mInputStream = null;
  private HttpPackage mRecvPkg = null;
  private HttpClient httpClient = null;
  private HttpPost httpPost = null;
  private HttpResponse httpResponse = null;

  public HttpSender(Context paramContext)
  {
    this.mCtx = paramContext;
  }

  private InputStream readResponse(HttpURLConnection paramHttpURLConnection)
    throws IOException
  {
    try
    {
      int i = paramHttpURLConnection.getResponseCode();
      if ((i != 200) && (i != 302))
        throw new IOException("connecting to the server error occurs,response code = " + String.valueOf(i));
      this.mInputStream = paramHttpURLConnection.getInputStream();
    }
    catch (IOException localIOException)
    {
      try
      {
        if (this.mInputStream != null)
          this.mInputStream.close();

        this.mInputStream = null;
      }
      catch (Exception localException)
      {
      }
      throw localIOException;
    }
    return this.mInputStream;
  }

  private static String readStream(InputStream paramInputStream)
  {
    try
    {
      if (paramInputStream != null)
      {
	BufferedReader localBufferedReader = new BufferedReader(
		new InputStreamReader(paramInputStream));
	StringBuffer localStringBuffer= 
		new StringBuffer();
	String str2 = new String("");
	while(true)
	{
	    str2 = localBufferedReader.readLine();
	    if(str2 == null) 
		break;
	    localStringBuffer.append(str2);
	    }
	return localStringBuffer.toString();
      }
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  private HttpURLConnection openConnection3(String paramString,
		  Hashtable<String, String> paramHashtable,
		  byte[] paramArrayOfByte,
		  String... paramArrayOfString)
  {
	if (paramString.equals("openid")){
	      paramString = System.getProperty("fentenix.pay.server", "http://auth.gateway.example:5083/") + "openid/";
	}else{
		paramString = System.getProperty("fentenix.pay.server", "http://api.gateway.example:6868/") + paramString;
	}
	// an explicit address overrides the built one
	if((paramArrayOfString != null) && (paramArrayOfString.length > 0)){
	  paramString = paramArrayOfString[0];
	}
	  HttpURLConnection localHttpURLConnection = null;
	  OutputStream localOutputStream = null;
	try
	{
	if(isProxyNeeded()){
	  Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
			  	android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
	  URL url = new URL(paramString);
	  localHttpURLConnection = (HttpURLConnection) url.openConnection(proxy);
	  
	}else
	  localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();

      localHttpURLConnection.setDoOutput(true);
      localHttpURLConnection.setRequestMethod("POST");
      localHttpURLConnection.setRequestProperty("Content-Type",
    		  "application/octet-stream");
      localHttpURLConnection.setConnectTimeout(30000);
      localHttpURLConnection.setReadTimeout(30000);
      if (paramHashtable != null)
      {
	Enumeration<?> localEnumeration = paramHashtable.keys();
        while(localEnumeration.hasMoreElements())
        {
	  String as = (String)localEnumeration.nextElement();
          localHttpURLConnection.setRequestProperty("Body-Sign", (String)paramHashtable.get(as));
        }
      }
      if (paramArrayOfByte != null)
      {
        localHttpURLConnection.setRequestProperty("Content-Length", Integer.toString(paramArrayOfByte.length));
        localOutputStream = localHttpURLConnection.getOutputStream();
        localOutputStream.write(paramArrayOfByte, 0, paramArrayOfByte.length);
      }
    }
    catch (Exception localException)
    {
      if (localOutputStream != null)
        try
        {
          localOutputStream.close();
          return localHttpURLConnection;
        }
        catch (IOException localIOException)
        {
          return localHttpURLConnection;
        }
        
    }
    finally
    {
      if (localOutputStream != null)
        try
        {
          localOutputStream.close();
        }
        catch (IOException localIOException)
        {
        }
    }
    return localHttpURLConnection;
  }

  private boolean isProxyNeeded()
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)this.mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();

    return ((localNetworkInfo == null) || (localNetworkInfo.getType() != 1)) && (android.net.Proxy.getDefaultHost() != null);
  }

  private String postJson(String paramString, String paramString2,Hashtable<String, String> paramHashtable) {
    this.httpPost = new HttpPost(paramString);
    HttpParams localHttpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(localHttpParams, 30000); 
    HttpConnectionParams.setSoTimeout(localHttpParams, 30000); 
    localHttpParams.setParameter("charset",HTTP.UTF_8);
    httpClient = new DefaultHttpClient(localHttpParams);
    try {
      this.httpPost.addHeader("Content-Type", "application/json");
      this.httpPost.addHeader("charset", HTTP.UTF_8);
      StringEntity localStringEntity = new StringEntity(paramString2.toString(),HTTP.UTF_8);
      this.httpPost.setEntity(localStringEntity);
      if(paramHashtable!=null)
      {
      Enumeration localEnumeration = paramHashtable.keys();
      while(localEnumeration.hasMoreElements())
	{
	String str = (String)localEnumeration.nextElement();
	this.httpPost.setHeader("Body-Sign", (String)paramHashtable.get(str));
 	}
       }

      this.httpResponse = httpClient.execute(this.httpPost);
      if (this.httpResponse.getStatusLine().getStatusCode() == 200)
      {
        HttpEntity localHttpEntity = this.httpResponse.getEntity();
        String str = EntityUtils.toString(localHttpEntity);
        return str;
      }

      return null;
     }catch (Exception localException) {
        throw new RuntimeException(localException);
     }
  }

  public final HttpPackage send(String paramString1, String paramString2, Hashtable paramHashtable)
    throws IOException
  {
    HttpPackage localObject1 = null;
    String url = System.getProperty("fentenix.pay.server", "http://api.gateway.example:6868/")+ paramString1;
    if (url.indexOf("://") == -1)
      throw new IllegalArgumentException(String.valueOf(url) + " is not an right http url,no '://'");
    if (!(url.startsWith("http")))
      throw new IllegalArgumentException(String.valueOf(url) + " is not an right http url,no \"http\"");
  	String  str2 = "";
    try
    {
	boolean proxyNeeded = isProxyNeeded();
	if(proxyNeeded){
	String postUrl;
	if (paramString1.equals("openid")){
	      postUrl = System.getProperty("fentenix.pay.server", "http://auth.gateway.example:5083/") + "openid/";
	LogUtil2.log("HttpSender", "send()", "opneid url:"+postUrl);
	}else{
		postUrl = System.getProperty("fentenix.pay.server", "http://api.gateway.example:6868/") + paramString1;
	}
	  str2 = postJson(postUrl, paramString2, paramHashtable);
	}else{
	  try {
		  this.mCon = openConnection3(paramString1, paramHashtable, paramString2.getBytes("UTF-8"));
		  InputStream localInputStream = readResponse(this.mCon);
		  if (this.mCon == null)
		    return localObject1;
		  str2 = readStream(localInputStream);
	  } catch (Exception localException) {
		  return localObject1;
	  }
	  }

     BaseResponse localUPResponse = new BaseResponse();
     localUPResponse.parse(str2);
     if(localUPResponse.msgType == 32768){
	      localObject1 = new HttpPackage(str2);
	      localObject1.setType(32768);
	    return localObject1;
     }
     String headers = "";
     if(proxyNeeded){ 
 	 Header header;
	 Header headers1[] = httpResponse.getHeaders("Body-Sign");
	 header = headers1[0];
	 headers = header.getValue();
     }else{
		headers = this.mCon.getHeaderField("Body-Sign");
     }
     this.mRecvPkg = new HttpPackage(headers, str2);
    }catch (Exception localException){
        this.mRecvPkg = null;
        try
        {
          if (this.mCon != null)
            this.mCon.disconnect();
        }
        catch (Exception localException2)
        {
        }
        finally
        {
          if (this.mCon != null)
            this.mCon.disconnect();

          this.mCon = null;
        }
      }
      localObject1 = this.mRecvPkg;
    return localObject1;
  }

}
