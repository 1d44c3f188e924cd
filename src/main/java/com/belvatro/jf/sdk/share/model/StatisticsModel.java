/*
 * Holds the data of one share event as a mutable, serializable bean and turns it into two forms.
 * model2Map gives a sorted map of the raw values, and toString gives an ampersand-joined key=value
 * text in which only shareTo, message and title are URL-encoded. The six-argument constructor
 * fills every field except shareTo and shareResult, which are set only through their setters.
 */
package com.belvatro.jf.sdk.share.model;

import com.belvatro.jf.sdk.share.util.ShareLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

public class StatisticsModel implements Serializable
{
    private String appId;

    private String channelId;

    private String shareId;

    private String shareTo;
    
    /**
     * Being a primitive int, it reads 0 until setShareResult is called, and the constructor never
     * sets it.
     */
    private int shareResult;
    
    /** 分享内容 */
    private String message;
    
    /** 分享标题 */
    private String title;

    private String ticket;

    public StatisticsModel()
    {
        
    }

    /**
     * After this constructor, shareTo stays null and shareResult stays 0.
     */
    public StatisticsModel(String appId, String channelId, String shareId,
            String message, String title, String ticket)
    {
        super();
        this.appId = appId;
        this.channelId = channelId;
        this.shareId = shareId;
        this.message = message;
        this.title = title;
        this.ticket = ticket;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getChannelId()
    {
        return channelId;
    }
    
    public String getMessage()
    {
        return message;
    }

    public String getShareId()
    {
        return shareId;
    }

    public int getShareResult()
    {
        return shareResult;
    }

    public String getShareTo()
    {
        return shareTo;
    }

    public String getTicket()
    {
        return ticket;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * TreeMap orders the entries by key name: appId, channelId, message, shareId, shareResult,
     * shareTo, ticket, title. shareResult is boxed to an Integer, values are not encoded, and null
     * fields are kept as null values.
     */
    public TreeMap model2Map()
    {
        TreeMap result = new TreeMap();
        result.put("appId", appId);
        result.put("channelId", channelId);
        result.put("shareId", shareId);
        result.put("shareTo", shareTo);
        result.put("shareResult", shareResult);
        result.put("message", message);
        result.put("title", title);
        result.put("ticket", ticket);

        return result;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setShareId(String shareId)
    {
        this.shareId = shareId;
    }

    public void setShareResult(int shareResult)
    {
        this.shareResult = shareResult;
    }

    public void setShareTo(String shareTo)
    {
        this.shareTo = shareTo;
    }

    public void setTicket(String ticket)
    {
        this.ticket = ticket;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        // These start as the raw values, so null fields stay null and print as the text "null". If
        // encoding throws partway, the fields already encoded keep their encoded form and the rest
        // stay raw.
        String tmpShareTo = this.shareTo;
        String tmpMsg = this.message;
        String tmpTitle = this.title;
        
        try
        {
            if (this.shareTo != null)
            {
                // URLEncoder turns a space into '+' and '&' into "%26", so a title "a&b c" becomes
                // "a%26b+c" and cannot split the ampersand-joined pairs.
                tmpShareTo = URLEncoder.encode(this.shareTo, "utf-8");
            }
            if (this.message != null)
            {
                tmpMsg = URLEncoder.encode(this.message, "utf-8");
            }
            if (this.title != null)
            {
                tmpTitle = URLEncoder.encode(this.title, "utf-8");
            }
        }
        catch (UnsupportedEncodingException e)
        {
            ShareLog.exception("StatisticsModel toString", e);
        }
        
        // appId, channelId, shareId and ticket are appended without encoding. The pairs come in a
        // fixed order with no '&' after ticket.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("appId=" + appId + "&");
        stringBuffer.append("channelId=" + channelId + "&");
        stringBuffer.append("shareId=" + shareId + "&");
        stringBuffer.append("shareTo=" + tmpShareTo + "&");
        stringBuffer.append("shareResult=" + shareResult + "&");
        stringBuffer.append("message=" + tmpMsg + "&");
        stringBuffer.append("title=" + tmpTitle + "&");
        stringBuffer.append("ticket=" + ticket);
        return stringBuffer.toString();
    }
}
