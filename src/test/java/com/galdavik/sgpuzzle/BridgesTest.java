package com.galdavik.sgpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvatro.jf.sdk.push.config.Config;
import com.belvatro.jf.sdk.push.util.PreferenceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The engine's push helper and WeChat's entry activity. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    @Test
    public void pushIsStartedAndTheUserStoredForTheEngine() throws Exception {
        Robolectric.buildActivity(sangokushi_puzzle.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        GHomeJNIHelper.initPush(4321, "push-key");
        assertEquals(4321, PreferenceInfo.getAppIdValue(app));
        boolean started = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            started |= Config.PUSH_ACTION_START.equals(sent.getAction());
        }
        assertTrue(started);
        GHomeJNIHelper.PushsetUserInfo("user42", 3, "关羽");
        assertEquals("user42", PreferenceInfo.getUserIdValue(app));
        assertEquals(3, PreferenceInfo.getAreaIdValue(app));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatAnswersOpenTheGameAndReportEachNewShare() {
        Intent fromWechat = new Intent().putExtra("wx_command", 4).putExtra("wx_ext_info", "level=3");
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup();
        assertEquals(sangokushi_puzzle.class.getName(), shadowOf(entry.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("receive:extralevel=3", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());

        entry.newIntent(new Intent().putExtra("wx_command", 2).putExtra("wx_errcode", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
