package com.fentenix.pay.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fentenix.pay.message.MessageCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

	@Test
	public void eventsQueueUntilFlushAndFinishedTransactionsAreDropped() {
		Context ctx = RuntimeEnvironment.getApplication();
		EventReporter r = EventReporter.getInstance(ctx);
		r.flush();
		r.report(1101);
		r.onEvent(1201, "trans-1");
		MessageCenter.getInstance(ctx).sendMessage(1203, "0");
		assertEquals(3, r.pending().size());
		assertEquals("1203", r.pending().get(2)[0]);
		r.removeTrans("trans-1");
		assertEquals(2, r.pending().size());
		r.flush();
		assertEquals(0, r.pending().size());
	}
}
