/*
 * Reports whether the telephony service sees a phone radio, and sends a text message through the
 * default SmsManager. The sent and delivered results are broadcast under the two action strings
 * below.
 */
package com.nornetia.gameplus.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

public class PhoneSendMessageUtil {
	
	public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION"; 
    
    public static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	
	public static final int PHONE_TYPE_YES = 0; //有卡
	
	public static final int PHONE_TYPE_NONE = 1;  //无卡
	
	/**
	 * Returns PHONE_TYPE_YES for any phone type other than none. If getting the service or its
	 * type throws, the default PHONE_TYPE_NONE is returned.
	 */
	public static int checkgPhoneType(Activity act){
		int phoneType = PHONE_TYPE_NONE;
		try{
			TelephonyManager telMgr = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
			switch (telMgr.getPhoneType()) {
			case TelephonyManager.PHONE_TYPE_NONE:
				phoneType = PHONE_TYPE_NONE;
				break;
			default:
				phoneType = PHONE_TYPE_YES;
				break;
			}
		}catch(Exception e){
			
		}
		return phoneType;
	}
	
	public static void sendSimMessage(Context context, String smsCenter, String message){
		SmsManager sms = SmsManager.getDefault();
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);

        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, deliverIntent, 0);

		// smsCenter is passed as the destination address; the null service-center argument keeps
		// the default center.
		sms.sendTextMessage(smsCenter, null, message, sentPI, deliverPI);
	}
	
}
