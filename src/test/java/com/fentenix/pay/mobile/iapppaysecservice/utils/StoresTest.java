package com.fentenix.pay.mobile.iapppaysecservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void dcKeysSurviveSaveClearAndLoadAndClearSavedForgetsThem() {
		DcStore dc = DcStore.getInstance();
		dc.keySeq = 3;
		dc.desKey = "k";
		dc.desKey1 = "k1";
		dc.save(ctx);
		dc.clear();
		assertEquals(-1, dc.getKeySeq());
		dc.load(ctx);
		assertEquals(3, dc.getKeySeq());
		assertEquals("k1", dc.getDesKey1());
		dc.clearSaved(ctx);
		dc.clear();
		dc.init(ctx);
		assertEquals(-1, dc.getKeySeq());
		assertNull(dc.getDesKey());
	}

	@Test
	public void secureStringsAreStoredEncryptedInTheirFile() {
		KeyFileHelper tmp = new KeyFileHelper(ctx, "pay_tmpkeyfile");
		tmp.putSecureString("AppRespKey", "12345");
		assertEquals("12345", new KeyFileHelper(ctx, "pay_tmpkeyfile").getSecureString("AppRespKey", ""));
		assertFalse("12345".equals(tmp.getString("AppRespKey", "")));
		assertEquals("", new KeyFileHelper(ctx, "pay_feefile").getSecureString("AppRespKey", ""));
	}

	@Test
	public void loginStateRoundTrips() {
		LoginState s = LoginState.getInstance();
		s.setBalance(250);
		s.setLoginName("user1");
		s.save(ctx);
		s.setBalance(0);
		s.load(ctx);
		assertEquals(250, s.balance);
		assertEquals("user1", s.loginName);
	}
}
