/*
 * Sends the openid and charge requests, which need only a Context, in the background and passes
 * each parsed response to a RequestListener. Each send method stamps a fresh request id, pairs the
 * request with a command name and an empty response of the expected type, and runs a NetworkTask.
 * The task checks the network, builds the body, attaches a Body-Sign value, sends through
 * HttpSender, parses the reply and checks the signature of successful replies. Failures swap in
 * typed error responses with retCode -2, -99, -1 or 996, and each task delivers one result to the
 * listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.Context;
import android.os.AsyncTask;

import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeAcidRequest;
import com.fentenix.pay.mobile.protocol.request.OpenIdRequest;
import com.fentenix.pay.mobile.protocol.request.OpenIdRequestV2;
import com.fentenix.pay.mobile.response.AcidResponse;
import com.fentenix.pay.mobile.response.AfficheResponse;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.UpdateResponse;
import com.fentenix.pay.mobile.iapppaysecservice.listener.RequestListener;
import com.fentenix.pay.mobile.iapppaysecservice.net.HttpPackage;
import com.fentenix.pay.mobile.iapppaysecservice.net.HttpSender;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 网络层任务管理器。
 */
public final class ServiceRequestManager
{
  private static ServiceRequestManager instance = new ServiceRequestManager();
  private static AtomicInteger requestCounter = new AtomicInteger(1);
  
  public static synchronized ServiceRequestManager getInstance() {
	  return instance;
  }


  /**
   * Ids run from 1 to 10000, and the call after 10000 returns 1. This counter is separate from
   * PayRequestManager's, so the two managers can hand out the same id.
   */
  private static synchronized int nextRequestId() {
	  if((requestCounter.get() > 10000) || (requestCounter.get() <= 0)) {
		  requestCounter.set(1);
	  }
	  return requestCounter.getAndIncrement();
  }
  
  /**
   * 发送OpenId请求
   */
	public final void sendOpenIdRequest(Context context, OpenIdRequest request, RequestListener listener) {
		request.setRequestId(nextRequestId());
		// The reply is parsed into an AfficheResponse; the V2 method uses the same openid command
		// name but expects an UpdateResponse.
		RequestParams requestParams = new RequestParams(context, "openid", request, new AfficheResponse(), listener);
		new ServiceRequestManager.NetworkTask(requestParams).execute();
	}

  /**
   * 发送OpenId请求
   */
	public final void sendOpenIdRequestV2(Context context, OpenIdRequestV2 request, RequestListener listener) {
		request.setRequestId(nextRequestId());
		RequestParams requestParams = new RequestParams(context, "openid", request, new UpdateResponse(), listener);
		new ServiceRequestManager.NetworkTask(requestParams).execute();
	}	
  
  /**
   * 发送charge请求
   */
	public final void sendChargeRequest(Context context, ChargeAcidRequest request, RequestListener listener) {
		request.setRequestId(nextRequestId());
		RequestParams requestParams = new RequestParams(context, "charge", request, new AcidResponse(), listener);
		new NetworkTask(requestParams).execute();
	}

  /* --- request thread --- */

  /**
   * 请求参数封装
   *
   */
  final static class RequestParams {
    public Context context;
    public String commandName;
    public BaseRequest request;
    public BaseResponse response;
    public RequestListener listener;
    /**
     * None of the send methods set it, so their tasks start without sleeping.
     */
    public int delayMillis = 0;  // 请求前延时（毫秒）

    public RequestParams(Context context, String commandName, BaseRequest request, BaseResponse response, RequestListener listener) {
      this.context = context;
      this.commandName = commandName;
      this.request = request;
      this.response = response;
      this.listener = listener;
    }
  }

  /**
   * 网络任务请求处理
   *
   */
  final class NetworkTask extends AsyncTask<Void, Void, Void> {

    // 请求参数
    private RequestParams params;

    /**
     * Unlike the pay task, this one touches no key store and keeps no random key; its signing
     * depends only on the request.
     */
    public NetworkTask(RequestParams params) {
      this.params = params;
    }

    /**
     * Written in onPreExecute and read later; false means nothing was sent and the -2 result has
     * already been delivered.
     */
    private boolean connected = false;  // 网络连接情况

    protected final void onPreExecute() {
      super.onPreExecute();

      // 检查网络连接
      this.connected = NetworkUtils.isNetworkAvailable(params.context);
      if(!this.connected) {
    	//网络不通，直接返回 -2
        LogUtil2.log("YeepayManager", "onPreExecute()", "Network invalid, return RetCode = -2");
        this.params.response = new NetworkInvalidResponse(NetworkTask.this);
        this.params.response.setRetCode(-2);
        // The result is delivered here because onPostExecute skips the callback when offline.
        params.listener.onPostExeute(this.params.response);
      } else if(this.params != null && this.params.listener != null) {
    	//通知开始请求
        this.params.listener.onPreExecute();
      }
    }

    protected final Void doInBackground(Void... params) {

      if(this.connected) {
    	
    	/*
    	 *如果设置参数delayMillis大于0，则sleep发送请求的线程，延时发送请求。等待delayMillis毫秒之后，再发送请求
    	 */
        if(this.params.delayMillis > 0) {
          try {
            Thread.sleep(this.params.delayMillis);
          } catch(Exception ex) {
          }
        }

        try {
          HttpSender sender = new HttpSender(this.params.context);
          
          //构建请求体
          String body = null;
          try {
        	  body = this.params.request.buildBody();
          } catch(Exception ex) {
            LogUtil2.log("YeepayManager", "doInBackground()", ex.toString());
          }

          LogUtil2.log("YeepayManager", "doInBackground()", "request CommandID = " + this.params.request.commandId + "  and this is response CommandID = " + this.params.response.getCommandId());

          String strin = "req=" + body;
          
          //发送请求
          HttpPackage resultPackage = null;
          try {
              Hashtable signString = new Hashtable();
              // 请求类型:参数签名
              signString.put("Body-Sign", (275 == this.params.request.commandId || 1025 == this.params.request.commandId || 1026 == this.params.request.commandId) ? DesProxy.sign("abcdefghijklmnopqrstuvwx" + body + "abcdefghijklmnopqrstuvwx") : "");

              // Exceptions here are only logged; resultPackage stays null and the result becomes
              // -99.
              resultPackage = sender.send(this.params.commandName, body, signString);
          } catch(Exception ex) {
              LogUtil2.log("YeepayManager", "doInBackground()", ex.toString());
          }
          
          //收到结果包则解析
          if(resultPackage != null) {
            String response = resultPackage.getBody();
            strin = "resp=" + response;
            LogUtil2.log("YeepayManager", "doInBackground()", "respones CommandID = " + this.params.response.getCommandId() + "  and this is request CommandID = " + this.params.request.commandId);

            //解析结果包
            this.params.response.parse(response);

            //在检查签名前保留请求类型
            resultPackage.setType(this.params.response.getCommandId());

            //只有非0x8011且返回码为0的响应才校验签名
            if((0x8011 != this.params.response.getCommandId()) && (0 == this.params.response.getRetCode()))
            {
                // Starts false, so a successful reply whose commandId is none of 0x8113, 0x8401 or
                // 0x8402 ends up as the 996 error.
                boolean checkSign=false;
                //按响应类型校验签名
               	if(0x8113 == this.params.response.getCommandId()){
               		// 0x8113 replies are checked against the same fixed string that wraps request
               		// bodies when they are signed.
               		checkSign = resultPackage.checkSign("abcdefghijklmnopqrstuvwx");
                }
                else if(0x8401 == this.params.response.getCommandId() || 0x8402 == this.params.response.getCommandId())
                {
                   	// For 0x8401 and 0x8402, null is passed, so the outcome rests entirely on how
                   	// HttpPackage.checkSign treats a null key.
                   	checkSign = resultPackage.checkSign(null);
                }

                if(!checkSign) {
                	// 签名校验失败，返回 996
                  this.params.response = new SignatureErrorResponse(NetworkTask.this);
                  this.params.response.setRetCode(996);
                }
            }
          } else {
            	// 其余情况按无结果处理，返回 -99
            	LogUtil2.log("YeepayManager", "doInBackground()", "no response!!");
                this.params.response = new NoResponseResponse(NetworkTask.this);
                this.params.response.setRetCode(-99);
          }
        } catch(Exception ex) {
          // Any exception that escapes the inner catches, such as one thrown while parsing the
          // reply, discards the response and yields retCode -1.
          this.params.response = new ExceptionResponse(NetworkTask.this);
          this.params.response.setRetCode(-1);
        }

      }

      // 返回结果
      return null;
    }

    protected final void onPostExecute(Void unused) {
      super.onPostExecute(unused);
      
      // 网络不通时已在onPreExecute中回调，这里只在网络可用时回调
      boolean netConnect = this.connected;
      String strin = "netConnect = " + netConnect;

      if(netConnect) {
        if(this.params != null && this.params.listener != null) {
          this.params.listener.onPostExeute(this.params.response);
        }
      }
    }
  }

}
