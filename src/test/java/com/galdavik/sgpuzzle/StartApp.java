package com.galdavik.sgpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornetia.gameplus.stub.GamePlusServer;
import com.nornetia.gameplus.stub.UpdateServer;
import com.quararex.ghome.cocos2d.NativeSdkHelper;
import com.quararex.ghome.stub.GHomeRoutes;
import com.selrovan.stub.YyhServer;

import java.time.Duration;

import jp.co.zenvanex.sangokushi.CallLocal;
import jp.co.zenvanex.stub.Engine;
import jp.co.zenvanex.stub.GameSocketServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app under Robolectric from SplashActivity with the stand-in servers up on
 * 127.0.0.1, follows it to the game screen, plays the engine's first calls and prints what each screen
 * shows and what the engine stand-in (libgame.so) received. Not a test (surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void say(String line) {
        System.out.println(">>> " + line);
    }

    private static void screen(String name, Activity activity) {
        say("screen " + name + " (" + activity.getClass().getName() + ")");
        show(activity.getWindow().getDecorView(), "      ");
    }

    private static void show(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getVisibility() == View.VISIBLE) {
            say(indent + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void awaitEngine(String prefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle(10);
            for (String call : Engine.calls) {
                if (call.startsWith(prefix)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        UpdateServer update = new UpdateServer(0);
        update.publish(1, "3.0.3.4", new byte[0], false);
        GamePlusServer gamePlus = new GamePlusServer(0);
        new GHomeRoutes(gamePlus, "3000", "");
        gamePlus.setChannelConfig("G34", "{\"log_enable\":0,\"orientation\":1,\"appid\":\"3000\",\"YYHSplash_showtime\":1000}");
        YyhServer yyh = new YyhServer(0);
        GameSocketServer socket = new GameSocketServer(0);
        System.setProperty("gameplus.update.url", update.queryUrl());
        System.setProperty("gameplus.domain", gamePlus.url());
        System.setProperty("gameplus.web.domain", gamePlus.url());
        System.setProperty("yyh.server", yyh.url());
        say("stand-in servers: update " + update.url() + ", GamePlus/GHome " + gamePlus.url() + ", YYH " + yyh.url()
                + ", game socket 127.0.0.1:" + socket.getPort());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen("splash", splash);
        say("update server was asked: " + update.lastQuery);
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        say("after 3 s the splash starts " + next.getComponent().getClassName() + ", finishing=" + splash.isFinishing());

        sangokushi_puzzle game = Robolectric.buildActivity(sangokushi_puzzle.class, next).setup().get();
        screen("game", game);

        say("engine: NativeSdkHelper.call(1, gameId=791000101)");
        NativeSdkHelper.call(1, "gameId=791000101");
        awaitEngine("callback(1,");
        say("engine: CallLocal.getChannelId() = " + CallLocal.getChannelId() + ", getVersionString() = " + CallLocal.getVersionString());
        say("engine: CallLocal.SocketIOConnect(127.0.0.1, " + socket.getPort() + ") and SocketIOemit(hello, {})");
        CallLocal.SocketIOConnect("127.0.0.1", String.valueOf(socket.getPort()));
        awaitEngine("SocketIOonOpen");
        CallLocal.SocketIOemit("hello", "{}");
        awaitEngine("SocketIOonEventMessage");
        CallLocal.SocketIOClose();
        awaitEngine("SocketIOonClose");
        say("the engine stand-in received:");
        for (String call : Engine.calls) {
            say("      " + call);
        }
        socket.stop();
        yyh.stop();
        gamePlus.stop();
        update.stop();
    }
}
