package com.galdavik.sgpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornetia.gameplus.stub.UpdateServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.co.zenvanex.iab.util.IabHelper;
import jp.co.zenvanex.sangokushi.CallLocal;
import jp.co.zenvanex.stub.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

/** The start and its update check, and the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    private UpdateServer update;

    @Before
    public void setUp() throws Exception {
        update = new UpdateServer(0);
        System.setProperty("gameplus.update.url", update.queryUrl());
        SplashActivity.sangokushi = null;
        Engine.calls.clear();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("gameplus.update.url");
        update.stop();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String tip(Activity splash) {
        return ((TextView) splash.findViewById(com.galdavik.sgpuzzle.yyh.R.id.txtVerCheck)).getText().toString();
    }

    @Test
    public void withoutUpdateTheGameOpensAfterThreeSeconds() throws Exception {
        update.publish(1, "3.0.3.4", new byte[0], false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("791000101", update.lastQuery.get("gameid"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(sangokushi_puzzle.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpdateIsDownloadedWithItsProgressShown() throws Exception {
        update.publish(2, "3.0.3.5", "the new build".getBytes(), true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> tip(splash).equals("下载成功"));
        ProgressBar progress = splash.findViewById(com.galdavik.sgpuzzle.yyh.R.id.dlProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("the new build".length(), progress.getMax());
        assertEquals(progress.getMax(), progress.getProgress());
    }

    @Test
    public void optionalUpdateCanBeDeclinedAndTheGameOpens() throws Exception {
        update.publish(2, "3.0.3.5", "the new build".getBytes(), false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sangokushi_puzzle.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedCheckOffersExitAndRestartAndNoNetworkSaysSo() throws Exception {
        update.stop();
        Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检查版本失败", shadowOf(dialog).getTitle().toString());
        assertEquals("重启", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("您的网络好像有点问题。", tip(splash));
    }

    @Test
    public void gameScreenJoinsTheBridgeAndTheStoreAndExitsThroughGHome() throws Exception {
        ActivityController<sangokushi_puzzle> controller = Robolectric.buildActivity(sangokushi_puzzle.class).setup();
        sangokushi_puzzle game = controller.get();
        assertSame(game, CallLocal.m_Activity);
        assertEquals(View.GONE, sangokushi_puzzle.googleSignOut.getVisibility());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(Engine.calls.contains("onKeyDown(4)"));
        assertFalse(game.isFinishing());

        CallLocal.purchaseItem("gem100", "");
        Intent play = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(IabHelper.ACTION_PURCHASE, play.getAction());
        shadowOf(game).receiveResult(play, Activity.RESULT_CANCELED, null);
        assertTrue(Engine.calls.contains("StoreCallback(0)"));

        CallLocal.setIdleTimerDisable(true);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        shadowOf(game).clickMenuItem(1);
        await(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        controller.pause().stop().destroy();
        assertFalse(lock.isHeld());
    }
}
