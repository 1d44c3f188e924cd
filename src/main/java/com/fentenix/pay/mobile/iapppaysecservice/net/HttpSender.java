/*
 * Posts a command's body to the pay server and wraps the reply in an HttpPackage. The base address
 * comes from the fentenix.pay.server system property, or a default. With no active network or a
 * non-Wi-Fi one, and a system proxy set, postJson sends through Apache HttpClient. Otherwise
 * openConnection3, readResponse and readStream use HttpURLConnection. send then reads Body-Sign
 * from whichever transport ran, so httpResponse and mCon must stay set between those steps. A
 * reply with msgType 32768 is returned without a sign, and any failure gives null.
 */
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

  public HttpSender(Context context)
  {
    this.mCtx = context;
  }

  private InputStream readResponse(HttpURLConnection connection)
    throws IOException
  {
    try
    {
      int i = connection.getResponseCode();
      // Only 200 and 302 are accepted; any other code throws an IOException that names the code.
      if ((i != 200) && (i != 302))
        throw new IOException("connecting to the server error occurs,response code = " + String.valueOf(i));
      this.mInputStream = connection.getInputStream();
    }
    catch (IOException e)
    {
      try
      {
        // The stream is closed and cleared before rethrowing, so the field never keeps a stream
        // from a failed read.
        if (this.mInputStream != null)
          this.mInputStream.close();

        this.mInputStream = null;
      }
      catch (Exception closeError)
      {
      }
      throw e;
    }
    return this.mInputStream;
  }

  private static String readStream(InputStream in)
  {
    try
    {
      if (in != null)
      {
	// The reader uses the platform default charset. readLine strips line breaks, so a multi-line
	// body comes back joined with no newlines. A null stream or a read error gives null.
	BufferedReader reader = new BufferedReader(
		new InputStreamReader(in));
	StringBuffer buffer= 
		new StringBuffer();
	String line = new String("");
	while(true)
	{
	    line = reader.readLine();
	    if(line == null) 
		break;
	    buffer.append(line);
	    }
	return buffer.toString();
      }
    }
    catch (Exception e)
    {
    }
    return null;
  }

  private HttpURLConnection openConnection3(String address,
		  Hashtable<String, String> signHeaders,
		  byte[] body,
		  String... explicitAddress)
  {
	// "openid" goes to the auth default with the "openid/" path; any other command is appended to
	// the api default. A set property replaces both defaults with the same base.
	if (address.equals("openid")){
	      address = System.getProperty("fentenix.pay.server", "http://auth.gateway.example:5083/") + "openid/";
	}else{
		address = System.getProperty("fentenix.pay.server", "http://api.gateway.example:6868/") + address;
	}
	// an explicit address overrides the built one
	if((explicitAddress != null) && (explicitAddress.length > 0)){
	  address = explicitAddress[0];
	}
	  HttpURLConnection connection = null;
	  OutputStream out = null;
	try
	{
	if(isProxyNeeded()){
	  // The proxy is the system default host and port, the same pair isProxyNeeded checked.
	  Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
			  	android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
	  URL url = new URL(address);
	  connection = (HttpURLConnection) url.openConnection(proxy);
	  
	}else
	  connection = (HttpURLConnection)new URL(address).openConnection();

      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type",
    		  "application/octet-stream");
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(30000);
      if (signHeaders != null)
      {
	// Keys are ignored and each value is written under Body-Sign. setRequestProperty replaces the
	// earlier value, so only the last enumerated value is sent.
	Enumeration<?> keys = signHeaders.keys();
        while(keys.hasMoreElements())
        {
	  String as = (String)keys.nextElement();
          connection.setRequestProperty("Body-Sign", (String)signHeaders.get(as));
        }
      }
      if (body != null)
      {
        connection.setRequestProperty("Content-Length", Integer.toString(body.length));
        // Getting the output stream opens the connection. The response is only requested later, in
        // readResponse.
        out = connection.getOutputStream();
        out.write(body, 0, body.length);
      }
    }
    catch (Exception e)
    {
      // Errors are swallowed and the connection is returned anyway. It is null if the URL could
      // not be opened, and send's inner catch then turns the resulting failure into null.
      if (out != null)
        try
        {
          out.close();
          return connection;
        }
        catch (IOException closeError)
        {
          return connection;
        }
        
    }
    finally
    {
      if (out != null)
        try
        {
          out.close();
        }
        catch (IOException closeError)
        {
        }
    }
    return connection;
  }

  private boolean isProxyNeeded()
  {
    ConnectivityManager connectivity = (ConnectivityManager)this.mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();

    // Type 1 is ConnectivityManager.TYPE_WIFI. The proxy is used when there is no active network
    // or it is not Wi-Fi, and only if a default proxy host exists.
    return ((network == null) || (network.getType() != 1)) && (android.net.Proxy.getDefaultHost() != null);
  }

  /**
   * Returns the body text for status 200, otherwise null. It stores httpResponse so send can later
   * read Body-Sign from it, and any exception is rethrown as RuntimeException, which send's outer
   * catch turns into a null result.
   */
  private String postJson(String url, String body,Hashtable<String, String> signHeaders) {
    this.httpPost = new HttpPost(url);
    HttpParams httpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, 30000); 
    HttpConnectionParams.setSoTimeout(httpParams, 30000); 
    httpParams.setParameter("charset",HTTP.UTF_8);
    httpClient = new DefaultHttpClient(httpParams);
    try {
      this.httpPost.addHeader("Content-Type", "application/json");
      this.httpPost.addHeader("charset", HTTP.UTF_8);
      StringEntity entity = new StringEntity(body.toString(),HTTP.UTF_8);
      this.httpPost.setEntity(entity);
      if(signHeaders!=null)
      {
      Enumeration keys = signHeaders.keys();
      while(keys.hasMoreElements())
	{
	String str = (String)keys.nextElement();
	// setHeader replaces, so as in openConnection3 only the last enumerated value is kept.
	this.httpPost.setHeader("Body-Sign", (String)signHeaders.get(str));
 	}
       }

      this.httpResponse = httpClient.execute(this.httpPost);
      if (this.httpResponse.getStatusLine().getStatusCode() == 200)
      {
        HttpEntity responseEntity = this.httpResponse.getEntity();
        String str = EntityUtils.toString(responseEntity);
        return str;
      }

      return null;
     }catch (Exception e) {
        throw new RuntimeException(e);
     }
  }

  public final HttpPackage send(String command, String body, Hashtable signHeaders)
    throws IOException
  {
    HttpPackage result = null;
    String url = System.getProperty("fentenix.pay.server", "http://api.gateway.example:6868/")+ command;
    // url is only checked here; each transport builds its own address from command. With the
    // default base the check always passes.
    if (url.indexOf("://") == -1)
      throw new IllegalArgumentException(String.valueOf(url) + " is not an right http url,no '://'");
    if (!(url.startsWith("http")))
      throw new IllegalArgumentException(String.valueOf(url) + " is not an right http url,no \"http\"");
  	String  responseBody = "";
    try
    {
	// The choice is computed once so that the later Body-Sign lookup reads from the same transport
	// that sent the request.
	boolean proxyNeeded = isProxyNeeded();
	if(proxyNeeded){
	String postUrl;
	if (command.equals("openid")){
	      postUrl = System.getProperty("fentenix.pay.server", "http://auth.gateway.example:5083/") + "openid/";
	LogUtil2.log("HttpSender", "send()", "opneid url:"+postUrl);
	}else{
		postUrl = System.getProperty("fentenix.pay.server", "http://api.gateway.example:6868/") + command;
	}
	  responseBody = postJson(postUrl, body, signHeaders);
	}else{
	  try {
		  // The body is sent as UTF-8 bytes.
		  this.mCon = openConnection3(command, signHeaders, body.getBytes("UTF-8"));
		  InputStream in = readResponse(this.mCon);
		  if (this.mCon == null)
		    return result;
		  responseBody = readStream(in);
	  } catch (Exception e) {
		  // A failure in this path returns null straight away without reaching the disconnect in
		  // the outer catch.
		  return result;
	  }
	  }

     BaseResponse response = new BaseResponse();
     response.parse(responseBody);
     // A reply with msgType 32768 is wrapped without a sign and with that type set, so no
     // Body-Sign header is read.
     if(response.msgType == 32768){
	      result = new HttpPackage(responseBody);
	      result.setType(32768);
	    return result;
     }
     String headers = "";
     if(proxyNeeded){ 
 	 Header header;
	 Header headers1[] = httpResponse.getHeaders("Body-Sign");
	 // Only the first Body-Sign header is used. If there is none, the index fails and the outer
	 // catch returns null.
	 header = headers1[0];
	 headers = header.getValue();
     }else{
		headers = this.mCon.getHeaderField("Body-Sign");
     }
     this.mRecvPkg = new HttpPackage(headers, responseBody);
    }catch (Exception e){
        // Any later failure clears the package and disconnects and drops the connection, so the
        // next send starts fresh.
        this.mRecvPkg = null;
        try
        {
          if (this.mCon != null)
            this.mCon.disconnect();
        }
        catch (Exception disconnectError)
        {
        }
        finally
        {
          if (this.mCon != null)
            this.mCon.disconnect();

          this.mCon = null;
        }
      }
      result = this.mRecvPkg;
    return result;
  }

}
