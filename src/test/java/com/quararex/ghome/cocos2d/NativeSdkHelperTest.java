package com.quararex.ghome.cocos2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.mpay.ifmgr.CashierTestBase;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.ifmgr.PayHubActivity;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.galdavik.sgpuzzle.sangokushi_puzzle;
import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.stub.GamePlusServer;
import com.quararex.ghome.stub.GHomeRoutes;
import com.selrovan.stub.YyhServer;
import com.selrovan.usersdk.AccountManager;
import com.selrovan.usersdk.SdkStore;

import java.lang.reflect.Field;
import java.time.Duration;

import jp.co.zenvanex.stub.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The engine's calls 1-14 into GHome, each answered through the native callback. */
@RunWith(RobolectricTestRunner.class)
public class NativeSdkHelperTest extends CashierTestBase {
    private static final String CONFIG = "{\"log_enable\":0,\"orientation\":1,\"appid\":\"3000\",\"YYHSplash_showtime\":100}";
    private GamePlusServer gamePlus;
    private GHomeRoutes routes;
    private YyhServer yyh;
    private String oldDomain;
    private String oldWebDomain;

    @Before
    public void setUp() throws Exception {
        gamePlus = new GamePlusServer(0);
        routes = new GHomeRoutes(gamePlus, "3000", appKey);
        gamePlus.setChannelConfig("G34", CONFIG);
        oldDomain = Config.DOMAIN;
        oldWebDomain = Config.WEB_DOMAIN;
        Config.DOMAIN = gamePlus.url();
        Config.WEB_DOMAIN = gamePlus.url();
        yyh = new YyhServer(0);
        System.setProperty("yyh.server", yyh.url());
        yyh.addUser("liubei", SdkStore.encode("shu123"), null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000002");
        shadowOf(phone).setSubscriberId("460001234567891");
        GamePlus.resetSecureKey();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, null);
        Field pending = SDKApi.class.getDeclaredField("pendingCallback");
        pending.setAccessible(true);
        pending.set(null, null);
        game = Robolectric.buildActivity(sangokushi_puzzle.class).setup().get();
        NativeSdkHelper.call(2, "");
        Engine.calls.clear();
    }

    @After
    public void tearDown() {
        Config.DOMAIN = oldDomain;
        Config.WEB_DOMAIN = oldWebDomain;
        gamePlus.stop();
        yyh.stop();
    }

    private static boolean engineGot(String prefix) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (String call : Engine.calls) {
                if (call.startsWith(prefix)) {
                    return true;
                }
            }
            Thread.sleep(5);
        }
        System.out.println("engine got " + Engine.calls);
        return false;
    }

    private void login() throws Exception {
        NativeSdkHelper.call(1, "gameId=791000101");
        assertTrue(engineGot("callback(1, 0, 初始化完成"));
        NativeSdkHelper.call(3, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Activity dialog = Robolectric.buildActivity(Class.forName(shadowOf(game).getNextStartedActivity().getComponent().getClassName())
                .asSubclass(Activity.class), shadowOf(game).peekNextStartedActivity()).setup().get();
        ((TextView) view(dialog, "yyh_username")).setText("liubei");
        ((TextView) view(dialog, "yyh_password")).setText("shu123");
        view(dialog, "yyh_btn_login").performClick();
        if (!routes.activation) {
            assertTrue(engineGot("callback(3, 0, 登陆成功"));
        }
    }

    private static android.view.View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private IPayResultCallback cashier() throws Exception {
        Field pending = SDKApi.class.getDeclaredField("pendingCallback");
        pending.setAccessible(true);
        return (IPayResultCallback) pending.get(null);
    }

    /** the engine's GHome pay of p0001 opens the cashier at that product's price; it is paid there by a card */
    private void payThroughCashier(String order, boolean paid) throws Exception {
        NativeSdkHelper.call(6, "orderid=" + order + "\tareaId=1\tproductId=p0001\textend=x");
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        hub = Robolectric.buildActivity(PayHubActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        PayActivity pay = AppState.getInstance().getActivity();
        await(() -> pay.mBaseTab != null);
        assertNotNull(findText(screen(), "6元"));
        routes.setPaid(paid);
        payByCard(pay, paid);
    }

    @Test
    public void engineSessionRunsFromInitializeToLogout() throws Exception {
        login();
        String login = Engine.calls.get(Engine.calls.size() - 1);
        assertTrue(login, login.contains("userid=" + routes.users.values().iterator().next()));

        NativeSdkHelper.call(4, "areaId=1");
        NativeSdkHelper.call(7, "appId=791000101\tareaId=1");
        assertTrue(engineGot("callback(7, 0"));
        NativeSdkHelper.call(11, "");
        assertTrue(engineGot("callback(11, 0, "));
        NativeSdkHelper.call(12, "");
        assertTrue(engineGot("callback(12, 0, ") && Engine.calls.toString().contains("p0001"));

        NativeSdkHelper.call(10, "show=1\tposition=1");
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof TextView);

        payThroughCashier("o-1", true);
        assertTrue(engineGot("callback(6, 0, 支付成功。"));

        NativeSdkHelper.call(13, "command=1005");
        assertTrue(engineGot("callback(13, -10869613"));
        NativeSdkHelper.call(14, "marketCode=G99");
        NativeSdkHelper.call(5, "");
        assertTrue(engineGot("callback(5, 0"));
    }

    @Test
    public void payAnswersNeedLoginAValidSignAndAPaidOrder() throws Exception {
        NativeSdkHelper.call(6, "orderid=o-2\tareaId=1\tproductId=p0001\textend=");
        assertTrue(engineGot("callback(6, -10869607"));
        login();
        payThroughCashier("o-3", false);
        assertTrue(engineGot("callback(6, -10869604"));
        Engine.calls.clear();
        NativeSdkHelper.call(6, "orderid=o-4\tareaId=1\tproductId=p0001\textend=");
        for (int i = 0; i < 500 && (routes.orders.size() < 2 || cashier() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        cashier().onPayResult(1001, "abcdef", "forged");
        assertTrue(engineGot("callback(6, -10869604"));
        cashier().onPayResult(1003, null, "cancel");
        assertTrue(engineGot("callback(6, -10869609"));
        cashier().onPayResult(1001, DesProxy.sign("transid=2", server.rsaPrivate, server.rsaModulus), "ok");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(engineGot("callback(6, -10869606"));
    }

    @Test
    public void loginAsksForAnActivationCodeWhenTheServerSaysSo() throws Exception {
        routes.activation = true;
        login();
        android.app.Dialog activate = null;
        for (int i = 0; i < 500 && activate == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            activate = latest instanceof com.nornetia.gameplus.impl.ActivateDialog && latest.isShowing() ? latest : null;
            Thread.sleep(10);
        }
        ((TextView) activate.findViewById(id("gl_edit_login_activate"))).setText(gamePlus.issueActivationCode());
        activate.findViewById(id("gl_btn_login_submit")).performClick();
        assertTrue(engineGot("callback(3, 0, 激活并登陆成功"));
    }

    private static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void initializeFailsWithoutTheSplashTime() throws Exception {
        gamePlus.setChannelConfig("G34", "{\"orientation\":1,\"appid\":\"3000\"}");
        NativeSdkHelper.call(1, "gameId=791000101");
        assertTrue(engineGot("callback(1, -10869610"));
    }

    @Test
    public void sdkTestScreenInitializesAndShowsItsFloatIcon() throws Exception {
        Activity screen = Robolectric.buildActivity(com.quararex.ghome.sdk.GHomeSDKActivity.class).setup().get();
        for (int i = 0; i < 500 && !"初始化完成(0)".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("初始化完成(0)", ShadowToast.getTextOfLatestToast());
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        int views = decor.getChildCount();
        button(screen, "应用汇悬浮窗显示").performClick();
        assertTrue(decor.getChildCount() == views + 1 && decor.getChildAt(views) instanceof TextView);
        button(screen, "应用汇悬浮窗隐藏").performClick();
        assertEquals(android.view.View.GONE, decor.getChildAt(views).getVisibility());
        button(screen, "应用汇账号支付").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登陆！", ShadowToast.getTextOfLatestToast());
    }

    private static android.widget.Button button(Activity activity, String text) {
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                return (android.widget.Button) list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }
}
