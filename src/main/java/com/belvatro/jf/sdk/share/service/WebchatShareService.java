/*
 * Builds a WeChat message from a title, text and type, adds a thumbnail when a bitmap is
 * available, and sends it to a chat session or the timeline through IWXAPI. share is the public
 * entry: it logs the arguments and delegates to doShare, turning any exception into false. doShare
 * loads a bitmap first (the app icon for an app-link share to a chat, or the image at imagePath
 * for a picture). It then builds the media object by type, recycles the bitmap, and fills and
 * sends the request.
 */
package com.belvatro.jf.sdk.share.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.belvatro.jf.sdk.share.util.BitmapUtil;
import com.belvatro.jf.sdk.share.util.Constants;
import com.belvatro.jf.sdk.share.util.ShareLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.SendMessageToWX.Req;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMediaMessage.IMediaObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 分享到朋友圈和分享到朋友的api
 * 
 */
public class WebchatShareService implements Constants
{
    private static final String TAG = "WebchatShareService";

    // msgType: 1 = text, 2 = picture, 3 = link
    private static boolean doShare(Context context, IWXAPI iwxapi, String msgTitle, String msgText, String imagePath, int msgType, boolean isTimelineCb, String appDownUrl, String contentUrl, boolean isOpenApp)
    {
        boolean isOk = false;
        Bitmap bitmap = null;
        if (msgType == 3)
        {
            if (!isTimelineCb && isOpenApp)
            {
                bitmap = BitmapUtil.readApllicationIcon(context);
            }
        }
        else if (msgType == 2)
        {
            bitmap = BitmapUtil.readFromUrl(imagePath);
        }
        byte[] thumbData = null;

        if (bitmap != null)
        {
            // The thumbnail bytes are taken here, before the bitmap is recycled further down.
            thumbData = BitmapUtil.makeThumbByteArray(bitmap);
        }

        /** 这里判断使用哪种类型 */
        IMediaObject mediaObject = null;
        if (msgType == 2)
        {
            mediaObject = new WXImageObject(bitmap);
        }
        else if (msgType == 1)
        {
            mediaObject = new WXTextObject();
            ((WXTextObject) mediaObject).text = msgText;
        }
        else if (msgType == 3)
        {
            // 分享到朋友圈或者不打开app时分享网页
            if (isTimelineCb || !isOpenApp)
            {
                mediaObject = new WXWebpageObject();
                ((WXWebpageObject) mediaObject).webpageUrl = contentUrl;
            }
            else
            {
                mediaObject = new WXAppExtendObject();
                String tmpAppDownUrl = appDownUrl;
                if (TextUtils.isEmpty(appDownUrl))
                {
                    // A null or empty download address is replaced by fixed text, so extInfo is
                    // never empty.
                    tmpAppDownUrl = "share by wx";
                }

                ((WXAppExtendObject) mediaObject).extInfo = tmpAppDownUrl;
            }
        }

        // Recycling comes after every use of the bitmap in building the media object and
        // thumbnail.
        BitmapUtil.recycle(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.description = msgText;
        msg.title = msgTitle;

        msg.mediaObject = mediaObject;
        if (thumbData != null)
        {
            msg.thumbData = thumbData;
        }
        Req req = new Req();
        // The current time in milliseconds gives each request a distinct transaction value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isTimelineCb true posts to the timeline, and false sends to a one-to-one session.
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        isOk = iwxapi.sendReq(req);
        return isOk;
    }

    /**
     * 分享
     * 
     * @param iwxapi
     * @param msgTitle
     * @param msgText
     * @param imagePath
     * @param msgType
     * @param isTimelineCb
     * @param appDownUrl
     * @param contentUrl
     * @param isOpenApp
     * @return
     */
    public static boolean share(Context context, IWXAPI iwxapi, final String msgTitle, final String msgText, String imagePath, final int msgType
            , boolean isTimelineCb, String appDownUrl, String contentUrl, boolean isOpenApp)
    {
        boolean isOkRet = false;
        try
        {
            ShareLog.println(" webchat share" + " title:" + msgTitle + " message:" + msgText + " bmp:" + imagePath + " type:" + msgType + " istimeline:" + isTimelineCb
                    + " extra:" + appDownUrl + " contentUrl:" + contentUrl + " openApp:" + isOpenApp);
            isOkRet = doShare(context, iwxapi, msgTitle, msgText, imagePath, msgType, isTimelineCb, appDownUrl, contentUrl, isOpenApp);
        }
        catch (Exception e)
        {
            // An exception is logged and false is returned, so callers cannot tell it apart from
            // sendReq returning false.
            ShareLog.exception(TAG, "e", e);
        }
        return isOkRet;
    }
}
