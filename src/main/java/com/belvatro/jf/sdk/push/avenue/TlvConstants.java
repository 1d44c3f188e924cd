/*
 * Holds the protocol's service and message identifiers, its timing values in milliseconds, and the
 * field tables that TlvConfigs parses into code/name/type lookups. The predicate methods classify
 * a decoded TlvFrame by service id, message id and first byte. A first byte of 161 (0xA1) marks a
 * request and 162 (0xA2) a response, the same values TlvFrameUtil writes when encoding.
 */
package com.belvatro.jf.sdk.push.avenue;

public class TlvConstants {

	public static final int CODE_RSA_ERROR = -10862401;

    public static final int RS_SERVICEID = 55605;
    public static final int SS_SERVICEID = 1;
    public static final int GET_MSG_SERVICEID = 3;
    public static final int PUSH_SERVICEID = 55900;

    /**
     * Same value as RS_MSGID_RECEIVE_SETUSERINFO; the two are told apart only by service id.
     */
    public static final int GET_MSG_MSGID = 200;
    public static final int RS_MSGID_RECEIVE_SETUSERINFO = 200;
    public static final int RS_MSGID_RECEIVE_GETMID = 202;
    public static final int SS_MSGID_SHAKEHAND = 5;
    public static final int PUSH_MSGID_RECEIVE_MSGCLICKED = 3;

    public static final int PING_INTERVAL = 4 * 60 * 1000;// ping包时间间隔 ms
    public static final int CONN_TIMEOUT = 5 * 1000;// 连接超时
    public static final int SHAKEHAND_TIMEOUT = 6 * 1000;//握手超时
    public static final int LINGER_TIMEOUT = 5 * 1000;// socket 关闭超时时间
    public static final int LOGIN_TIMEOUT = 6 * 1000;//登陆超时
    public static final int OTHERMESSAGE_TIMEOUT = 15 * 1000;//其他消息
    public static final int CHECKTIMEOUT_INTERVAL = 1 * 1000;//检查是否超时的间隔


    /**
     * Rows read "code,name,type". Codes only need to be unique within one service, so code 5 is
     * platform here but createTime in msgTlvConfigs.
     */
    public static String ssTlvConfigs[] = {
        "1000,failReason,string",
        "1,clientKey,string",
        "2,version,string",
        "3,serverKey,bytes",
        "4,publicKey,string",
        "5,platform,int",
    };

    public static String msgTlvConfigs[] = {
        "15,messageId,string",
        "8,messageType,int",
        "16,generator,int",
        "17,content,string",
        "18,data,string",
        "19,title,string",
        "20,styleId,int",
        "21,receiverType,int",
        "22,userId,string",
        "23,areaId,int",
        "24,receiver,string",
        "5,createTime,string",
    };
    public static String rsTlvConfigs[] = {
        "1000,failReason,string",
        "2,appId,int",
        "3,appKey,string",
        "34,areaId,int",
        "35,userId,string",
        "36,roleName,string",
        "37,extInfo,string",
        "38,platform,int",
        "46,deviceId,string",
        "47,deviceToken,string",
        "31,ticket,string",
        "50,mId,string",
    };
    public static String pushTlvConfigs[] = {
        "19,resultCode,int",
        "1,appId,int",
        "7,deviceId,string",
        "9,displayLog,string",
        "3,clickLog,string",
    };

    /**
     * Each pair is {service id, field table}. TlvConfigs walks this array when it loads, so a
     * service's fields are known only once its pair is listed here.
     */
    public static final Object[][] serviceMaps = {
        new Object[]{TlvConstants.SS_SERVICEID,TlvConstants.ssTlvConfigs},
        new Object[]{TlvConstants.GET_MSG_SERVICEID,TlvConstants.msgTlvConfigs},
        new Object[]{TlvConstants.PUSH_SERVICEID,TlvConstants.pushTlvConfigs},
        new Object[]{TlvConstants.RS_SERVICEID,TlvConstants.rsTlvConfigs},
    };

	public static boolean isGetMidResponse(TlvFrame frame) {
		return isResponse(frame,TlvConstants.RS_SERVICEID,TlvConstants.RS_MSGID_RECEIVE_GETMID);
	}

	public static boolean isMsgClickedResponse(TlvFrame frame) {
		return isResponse(frame,TlvConstants.PUSH_SERVICEID,TlvConstants.PUSH_MSGID_RECEIVE_MSGCLICKED);
	}

    /**
     * Matches the server's reply to TlvFrameUtil.pingFrame(), which is sent as a request with
     * service id 0 and message id 0.
     */
    public static boolean isPing(TlvFrame frame) {
        return isResponse(frame,0,0);
    }
	
	/**
	 * Push messages arrive from the server as requests rather than responses, so this checks for
	 * first byte 161.
	 */
	public static boolean isPush(TlvFrame frame) {
		return isRequest(frame,TlvConstants.GET_MSG_SERVICEID,TlvConstants.GET_MSG_MSGID);
	}
	
    /**
     * The frame must be non-null and all three header values must match; a null frame gives false.
     */
    public static boolean isRequest(TlvFrame frame,int serviceId,int msgId) {
        return frame != null && frame.serviceId == serviceId && frame.msgId == msgId && frame.magicByte == 161;
    }
    
    public static boolean isResponse(TlvFrame frame,int serviceId,int msgId) {
        return frame != null && frame.serviceId == serviceId && frame.msgId == msgId && frame.magicByte == 162;
    }

	public static boolean isSetUserInfoResponse(TlvFrame frame) {
		return isResponse(frame,TlvConstants.RS_SERVICEID,TlvConstants.RS_MSGID_RECEIVE_SETUSERINFO);
	}
	
	public static boolean isShakeHandsResponse(TlvFrame frame) {
		return isResponse(frame,TlvConstants.SS_SERVICEID,TlvConstants.SS_MSGID_SHAKEHAND);
	}

}
