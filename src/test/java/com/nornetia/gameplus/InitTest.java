package com.nornetia.gameplus;

import static org.junit.Assert.*;

import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.exception.GamePlusExceptionHandler;
import com.nornetia.gameplus.util.SharedPreferencesUtil;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 初始化设定 app id，设备激活一次，装上崩溃处理，读渠道号。 */
@RunWith(RobolectricTestRunner.class)
public class InitTest extends GpTest {

	@Test
	public void initSetsIdsActivatesDeviceOnceAndInstallsCrashHandler() throws Exception {
		assertEquals("1007", Config.APP_ID);
		assertEquals("G34", GamePlus.getMarketCode());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof GamePlusExceptionHandler);
		await(new Callable<Boolean>() {
			public Boolean call() { return SharedPreferencesUtil.getSharedPreferencesValue(act, Config.KEY_ACTIVATOR_FLAG, false); }
		});
		int activations = server.activations.size();
		assertTrue(server.activations.contains(DEVICE));

		GamePlus.my_initGame(act, "1008");
		Thread.sleep(200);
		assertEquals("1008", Config.APP_ID);
		assertEquals(activations, server.activations.size());
	}
}
