package com.belvatro.jf.sdk.push.util;

import android.content.Context;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.GetTicketCallback;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Waits for a GamePlus ticket of the logged-in player. */
public class TicketHelper {

	private static final String TAG = TicketHelper.class.getSimpleName();

	/** @return the ticket, or null when GamePlus gives none within 5 s */
	public static String my_getTicket(Context ctx, String appId, String areaId) {
		final String[] ticket = new String[1];
		final CountDownLatch latch = new CountDownLatch(1);
		try {
			GamePlus.my_getTicket(ctx, appId, areaId, new GetTicketCallback() {
				public void callback(int code, String msg, Map data) {
					if (code == 0 && data != null) {
						ticket[0] = (String) data.get("ticket");
					}
					latch.countDown();
				}
			});
			latch.await(5, TimeUnit.SECONDS);
		} catch (Exception e) {
			PushLog.exception(TAG, e);
		}
		return StringUtils.isNull(ticket[0]) ? null : ticket[0];
	}
}
