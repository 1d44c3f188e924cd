/*
 * Wraps four Weibo operations: fetching a user profile, obtaining an OAuth2 access token through
 * WeiboAuth, posting a status with or without a picture, and opening WeiboShareActivity to share a
 * page. HTTP calls go through AsyncWebRunner and report to the caller's RequestListener, while
 * token results go to RequestOauth2AccessTokenListener. A typical sequence is to authorize, have
 * the token stored by WeiboAccessTokenUtil, then call share with that token.
 * handleSendFailureNeedClearToken reads a failed send's response to decide whether the stored
 * token should be dropped.
 */
package com.belvatro.jf.sdk.share.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvatro.jf.sdk.share.service.activity.WeiboShareActivity;
import com.belvatro.jf.sdk.share.util.AsyncWebRunner;
import com.belvatro.jf.sdk.share.util.AsyncWebRunner.RequestListener;
import com.belvatro.jf.sdk.share.util.BitmapUtil;
import com.belvatro.jf.sdk.share.util.ResourceHelper;
import com.belvatro.jf.sdk.share.util.ShareLog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboShareService
{
     private static final String TAG = "WeiboShareService";
     /**
      * The weibo.upload.domain property is read once at class load, so setting it later has no
      * effect. Without the property, the default host is followed by the upload path.
      */
     private static final String SINA_OAUTH2_UPLOAD = System.getProperty("weibo.upload.domain", "https://upload.api.weibo.com") + "/2/statuses/upload.json";
     /**
      * The text-only update endpoint shares the upload host property and default, not the api
      * host.
      */
     private static final String SINA_OAUTH2_UPDATE = System.getProperty("weibo.upload.domain", "https://upload.api.weibo.com") + "/2/statuses/update.json";
     /**
      * The user lookup reads a separate property, weibo.api.domain.
      */
     private static final String SINA_OAUTH2_USERSHOW = System.getProperty("weibo.api.domain", "https://api.weibo.com") + "/2/users/show.json";

     /**
      * The profile is fetched as an asynchronous GET, and the reply or error goes to
      * requestListener.
      */
     public static void getWeiboUser(Context context, String accessToken,
               String uid, RequestListener requestListener)
     {
          WeiboParameters params = new WeiboParameters();
          params.add("access_token", accessToken);
          params.add("uid", uid);

          AsyncWebRunner.request(context, SINA_OAUTH2_USERSHOW, params, null,
                    "GET", requestListener);
     }

     //是否需要清楚token
     public static boolean handleSendFailureNeedClearToken(Context mContext, String sendResult)
     {
         // Returns true only when the text contains '{', parses as JSON and has error_code
         // "21332". Null or empty text returns false without parsing, and text such as "err {"
         // attempts a parse, is logged and returns false.
         boolean needClearToken = false;
         if (!TextUtils.isEmpty(sendResult) && sendResult.indexOf("{") >= 0)
         {
             JSONObject json;
             try
            {
                json = new JSONObject(sendResult);
                String errorCode = json.optString("error_code", "");
                if ("21332".equals(errorCode))
                {
                    needClearToken = true;
                }
            }
            catch (JSONException e)
            {
                ShareLog.exception(TAG, "e", e);
            }
         }
         return  needClearToken;
     }
     
     /**
      * 
      * requestOauth2AccessToken
      * 
      * @param context
      * @param appKey
      * @param redirectUrl
      * @param listener
      */
     public static void requestOauth2AccessToken(final Context context, String appKey,
               String redirectUrl, final RequestOauth2AccessTokenListener listener)
     {
          WeiboAuth authen = new WeiboAuth(context, appKey, redirectUrl, "");
          authen.anthorize(new WeiboAuthListener()
          {

               @Override
               public void onCancel()
               {
                    ShareLog.error("E", "cancel weibo authen");
                    // A cancel is reported as onComplete(null), not onError, so listeners must
                    // treat a null token as no token.
                    listener.onComplete(null);
               }

               @Override
               public void onComplete(Bundle values)
               {
                    try
                    {
                         // A non-empty "code" in the result is treated as a failure: a toast is
                         // shown and control falls through to onComplete(null).
                         if (!TextUtils.isEmpty(values.getString("code")))
                         {
                              ShareLog
                                        .error(
                                                  TAG,
                                                  "weibo access token error, maybe wrong package or package signature");
                              Toast.makeText(
                                        context,
                                        ResourceHelper.string2id(context,
                                                  "sharesdk_error_weibo_authen"),
                                        Toast.LENGTH_SHORT).show();
                         }
                         else
                         {
                              Oauth2AccessToken token = Oauth2AccessToken
                                        .parseAccessToken(values);
                              // Only a token with a valid session is saved and delivered. The
                              // return skips the trailing onComplete(null), so the listener is
                              // called once.
                              if (token.isSessionValid())
                              {
                                   // save token
                                   WeiboAccessTokenUtil.writeAccessToken(
                                             context, token);
                                   ShareLog.verbose(TAG, "token expires "
                                             + token.getExpiresTime());
                                   listener.onComplete(token);
                                   return;
                              }
                              else
                              {
                                   Toast.makeText(
                                             context,
                                             ResourceHelper.string2id(
                                                       context,
                                                       "sharesdk_error_weibo_authen"),
                                             Toast.LENGTH_SHORT).show();
                              }
                         }
                    }
                    catch (WeiboException e)
                    {
                         ShareLog.exception("E", "E", e);
                    }
                    catch (Exception e)
                    {
                         ShareLog.exception("E", "E", e);
                    }
                    // Every non-success path of onComplete ends here: a code present, an invalid
                    // session, or an exception such as values being null.
                    listener.onComplete(null);
               }

               @Override
               public void onWeiboException(WeiboException e)
               {
                    ShareLog.exception("E", "E", e);
                    // Only SDK-reported errors reach onError, whereas exceptions raised inside
                    // onComplete above end in onComplete(null).
                    listener.onError(e);
               }
          });
     }

     /**
      * 
      * share
      * 
      * @param context
      * @param token
      * @param pic
      * @param content
      * @param listener
      */
     public static void share(Context context, String token, Bitmap pic,
               String content, RequestListener listener)
     {
          WeiboParameters params = new WeiboParameters();
          params.add("access_token", token);
          params.add("status", content);

          // A bitmap that passes BitmapUtil.valid sends the post to the upload endpoint with the
          // picture. Otherwise the same parameters go to the text-only update endpoint.
          if (BitmapUtil.valid(pic))
          {
               AsyncWebRunner.request(context, SINA_OAUTH2_UPLOAD, params, pic,
                         "POST", listener);
          }
          else
          {
               AsyncWebRunner.request(context, SINA_OAUTH2_UPDATE, params, null,
                         "POST", listener);
          }
     }

     /**
      * sharePage 分享网页
      * 
      * @param mContext
      * @param weicoAppDesc
      * @param imagePath
      * @param url
      * @param info
      */
     public static void sharePage(Context mContext, String weicoAppDesc, String imagePath, String url, AuthInfo info)
     {
         // The share data travels as a nested Bundle under the key "bundle", and info must be
         // non-null because its app key and redirect address are read.
         Intent intent = new Intent(mContext, WeiboShareActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("imagePath", imagePath);
         bundle.putString("weicoAppDesc", weicoAppDesc);
         bundle.putString("url", url);
         bundle.putString("appKey", info.getAppKey());
         bundle.putString("redirectUrl", info.getRedirectUrl());
         intent.putExtra("bundle", bundle);
         mContext.startActivity(intent);
     }
     
     /**
      * Callback pair for requestOauth2AccessToken. onComplete receives the token on success, or
      * null on cancel or failure, and onError receives exceptions reported by the SDK.
      */
     public interface RequestOauth2AccessTokenListener
     {
          public void onComplete(Oauth2AccessToken token);

          public void onError(WeiboException err);
     }
}
