/*
 * Performs one HTTP call through HttpConnecter, parses the JSON reply and reports the outcome
 * through the onSuccess and onFailure hooks, which are empty here so subclasses override them. run
 * chooses GET or POST from method, and a POST uses the attachment overload only when the
 * attachment list is non-empty. As a Runnable it can be handed to GLRequestExecutor.doAsync, and
 * the hooks then run on the thread that executes run.
 */
package com.belvatro.jf.sdk.share.network;

import com.belvatro.jf.sdk.share.util.ShareLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API请求的对象类,主要是存储封装API的请求参数和请求方法以及成功失败的执行回调函数
 * 
 */
public class GLRequest implements Runnable
{
     /** get请求 */
     public static final String GET = "get";
     /** post请求 */
     public static final String POST = "post";
     /** 请求的方法 get或者post请求 */
     private String method = GET;
     /** post方式的请求参数 */
     private List formparams = new ArrayList();
     /** api的url */
     private String uri;
     /** 文件列表 */
     private List attachments = new ArrayList();

     /**
      * 构造一个get请求
      * 
      * @param uri
      */
     public GLRequest(String uri)
     {
          // The GET constructor stores a null formparams, which is read only in the POST branch.
          this(uri, GET, null);
     }

     /**
      * 构造一个请求
      * 
      * @param uri
      *            api url
      * @param method
      *            请求方法get或者post
      * @param formParams
      *            请求参数
      */
     public GLRequest(String uri, String method, ArrayList formParams)
     {
          this.uri = uri;
          this.method = method;
          // The passed list reference replaces the default empty list.
          this.formparams = formParams;
     }

     @Override
     public void run()
     {
          String rspData = null;
          try
          {
               // The match is case-sensitive. Any other method value takes neither branch, leaves
               // rspData null and ends in onFailure(null). A null method throws inside the try and
               // also ends in onFailure(null).
               if (method.equals(GET))
               {
                    rspData = HttpConnecter.get(uri);
               }
               else if (method.equals(POST))
               {
                    // An empty attachment list selects the plain form post, and a non-empty one
                    // selects the multipart overload.
                    if (attachments.size() == 0)
                    {
                         rspData = HttpConnecter.post(uri, formparams);
                    }
                    else
                    {
                         rspData = HttpConnecter.post(uri, formparams,
                                   attachments);
                    }
               }
          }
          catch (Exception e)
          {
               // Network failures reach onFailure with a null map, so failure handlers must accept
               // null.
               ShareLog.exception(e.getMessage(), e);
               onFailure(null);
               return;
          }
          if (rspData == null)
          {
               ShareLog.exception("response data is null.");
               onFailure(null);
               return;
          }

          HashMap map = new HashMap();
          JSONObject json = null;
          try
          {
               json = new JSONObject(rspData);
               // Success requires return_code to read as the string "0", and the data field is
               // then handed over as a string under the key "data".
               if ("0".equals(json.getString("return_code")))
               {
                   map.put("data", json.getString("data"));
                   onSuccess(map);
               }
               else
               {
                   // If return_message is absent, getString throws and the catch below passes a
                   // map holding only return_code.
                   map.put("return_code", json.getString("return_code"));
                   map.put("return_message", json.getString("return_message"));
                   onFailure(map);
               }
          }
          catch (JSONException e)
          {
               ShareLog.exception(e.getMessage());
               // The map here is empty or partly filled, never null. For example, invalid JSON
               // gives an empty map, unlike the null passed on a network failure.
               onFailure(map);
          }
     }

     /**
      * 成功的回调函数
      * 
      * @param map
      */
     protected void onSuccess(Map map)
     {
     }

     /**
      * 失败的回调函数
      * 
      * @param err
      */
     protected void onFailure(Map err)
     {
     }
}
