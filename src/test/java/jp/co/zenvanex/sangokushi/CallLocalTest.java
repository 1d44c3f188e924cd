package jp.co.zenvanex.sangokushi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jp.co.zenvanex.iab.util.Base64;
import jp.co.zenvanex.iab.util.IabHelper;
import jp.co.zenvanex.stub.Engine;
import jp.co.zenvanex.stub.GameSocketServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWebView;

/** The native bridge called as libgame.so calls it. */
@RunWith(RobolectricTestRunner.class)
public class CallLocalTest {
    private TestHost host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(TestHost.class).setup().get();
        CallLocal.m_WebView = null;
        CallLocal.m_ComicView = null;
        CallLocal.onCreate(host);
        Engine.calls.clear();
    }

    @Test
    public void deviceAndAppInfoComeFromTheManifest() {
        assertEquals("G34", CallLocal.getChannelId());
        assertEquals("3.0.3.4", CallLocal.getVersionString());
        assertEquals("com.galdavik.sgpuzzle.yyh", CallLocal.getApkPackageName());
        CallLocal.getViewerId();
        assertTrue(Engine.calls.contains("GetUserId()"));
    }

    @Test
    public void cryptRoundTripsAndMd5Hashes() throws Exception {
        byte[] secret = CallLocal.crypt(0, "hello engine".getBytes(), "0123456789abcdef", "fedcba9876543210");
        assertEquals(16, secret.length);
        assertArrayEquals("hello engine".getBytes(), CallLocal.crypt(1, secret, "0123456789abcdef", "fedcba9876543210"));

        CallLocal.procMD5("abc".getBytes(), 3);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CallLocal.getMD5());
        File file = File.createTempFile("md5", ".bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes());
        out.close();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CallLocal.procMD5(file.getPath()));
        assertEquals("", CallLocal.procMD5(file.getPath() + ".missing"));
    }

    @Test
    public void storageListsAndDeletesOnlyDivisionFolders() throws Exception {
        File dump = new File(CallLocal.getDumpDirPath());
        assertTrue(CallLocal.hasSDCard() && dump.isDirectory());
        assertTrue(dump.getPath().endsWith("/sgpuzzle_dump"));
        new File(dump, "a.png").createNewFile();
        new File(dump, "b.txt").createNewFile();
        assertArrayEquals(new String[] {"a.png"}, CallLocal.getFileList(dump.getPath(), ".png"));

        File keep = new File(dump, "keep");
        File division = new File(dump, "division");
        keep.mkdir();
        division.mkdir();
        CallLocal.deleteDir(keep.getPath());
        CallLocal.deleteDir(division.getPath());
        assertTrue(keep.exists());
        assertFalse(division.exists());
    }

    @Test
    public void webOverlayKeepsGamePagesAndSendsOthersToTheBrowser() {
        CallLocal.updateURL("http://127.0.0.1/info.html", 10, 20, 300, 400);
        assertEquals(1, CallLocal.m_WebLayout.getChildCount());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) CallLocal.m_WebView.getLayoutParams();
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertTrue(CallLocal.m_WebView.getSettings().getJavaScriptEnabled());
        ShadowWebView web = shadowOf(CallLocal.m_WebView);
        assertEquals("http://127.0.0.1/info.html", web.getLastLoadedUrl());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(CallLocal.m_WebView, "http://127.0.0.1/terms.html"));
        assertEquals("http://127.0.0.1/terms_android.html", web.getLastLoadedUrl());
        assertTrue(CallLocal.isWebViewNative());
        assertFalse(CallLocal.isWebViewNative());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(CallLocal.m_WebView, "http://shop.example/"));
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/", browser.getDataString());

        CallLocal.loadHTMLString("<p>hi</p>", "http://127.0.0.1/");
        assertEquals("<p>hi</p>", web.getLastLoadDataWithBaseURL().data);
        CallLocal.setVisibleWebView(false);
        assertEquals(View.INVISIBLE, CallLocal.m_WebView.getVisibility());
        CallLocal.showWebView(0, 0, 50, 50);
        assertEquals(View.VISIBLE, CallLocal.m_WebView.getVisibility());
    }

    @Test
    public void comicOverlayOpensAndIsRemovedWithTheWebView() {
        CallLocal.updateComicURL("http://127.0.0.1/comic.html", 0, 40, 320, 200);
        assertEquals(1, CallLocal.m_ComicLayout.getChildCount());
        assertEquals("http://127.0.0.1/comic.html", shadowOf(CallLocal.m_ComicView).getLastLoadedUrl());
        CallLocal.updateURL("http://127.0.0.1/info.html", 0, 0, 10, 10);

        CallLocal.removeWebView();
        assertNull(CallLocal.m_WebView);
        assertNull(CallLocal.m_ComicView);
        assertEquals(0, CallLocal.m_WebLayout.getChildCount() + CallLocal.m_ComicLayout.getChildCount());
    }

    @Test
    public void loadingIndicatorShowsTheLoadingStrings() {
        CallLocal.startAnimating();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyProgressDialog && dialog.isShowing());
        assertEquals("読み込み中", shadowOf(dialog).getTitle().toString());
        CallLocal.stopAnimating();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openingMoviePlaysTheBundledClip() {
        CallLocal.openMoviePlayer("op.mp4", "cb");
        assertTrue(CallLocal.m_MyMoviePlayer.getParent() != null);
        assertEquals("android.resource://com.galdavik.sgpuzzle.yyh/" + com.galdavik.sgpuzzle.R.raw.op_320x480,
                shadowOf(CallLocal.m_MyMoviePlayer).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(CallLocal.m_MyMoviePlayer).getCurrentVideoState());
    }

    @Test
    public void textureZipIsLoadedOnTheGlThread() throws Exception {
        CallLocal.openGLTexture();
        assertTrue(TestHost.awaitCall("nativeLoadZIP()"));
    }

    @Test
    public void gpsReportsFixesErrorsAndRetriesAfterTheTimeout() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) host.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(CallLocal.isEnabledGPSService());
        assertTrue(CallLocal.getLocationSettings());
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(host).getNextStartedActivityForResult().intent.getAction());
        CallLocal.openGPSService();
        assertTrue(TestHost.awaitCall("didFailWithError()"));

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CallLocal.openGPSService();
        for (int i = 0; i < 250 && !CallLocal.blocationListener; i++) {
            Thread.sleep(20);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.5);
        fix.setLongitude(139.7);
        fix.setTime(1234L);
        shadowOf(manager).simulateLocation(fix);
        assertTrue(TestHost.awaitCall("didUpdateToLocation()"));
        assertEquals(35.5, CallLocal.getGPSLatitude(), 0);
        assertEquals(1234L, CallLocal.getGPSTime());

        Object first = CallLocal.locationListener;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNotSame(first, CallLocal.locationListener);
        CallLocal.closeGPSService();
    }

    @Test
    public void wakeLockFollowsIdleTimerSetting() {
        assertTrue(CallLocal.setIdleTimerDisable(true));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        CallLocal.setIdleTimerDisable(false);
        assertFalse(lock.isHeld());
    }

    @Test
    public void socketEventsReachTheEngine() throws Exception {
        GameSocketServer server = new GameSocketServer(0);
        try {
            CallLocal.SocketIOConnect("127.0.0.1", String.valueOf(server.getPort()));
            assertTrue(TestHost.awaitCall("SocketIOonOpen()"));
            assertTrue(CallLocal.SocketIOsend("hello"));
            assertTrue(TestHost.awaitCall("SocketIOonMessage(hello)"));
            assertTrue(CallLocal.SocketIOemit("attack", "{\"dmg\":3}"));
            assertTrue(TestHost.awaitCall("SocketIOonEventMessage(attack, {\"dmg\":3})"));
            CallLocal.SocketIOClose();
            assertTrue(TestHost.awaitCall("SocketIOonClose()"));
            assertEquals(0, server.getSessionCount());
        } finally {
            server.stop();
        }
        CallLocal.SocketIOConnect("127.0.0.1", String.valueOf(server.getPort()));
        assertTrue(TestHost.awaitCall("SocketIOonError()"));
    }

    @Test
    public void mailDialogSendsAndCancelsThroughTheNativeDelegate() throws Exception {
        CallLocal.mailOpen("", 77L);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyEditBoxDialog && dialog.isShowing());
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText("see you");
        find(dialog.getWindow().getDecorView(), Button.class, "送信").performClick();
        assertTrue(TestHost.awaitCall("nativeMailSend(77, see you)"));
        assertFalse(dialog.isShowing());

        CallLocal.mailOpen("", 78L);
        dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), Button.class, "キャンセル").performClick();
        assertTrue(TestHost.awaitCall("nativeMailCancel(78)"));
    }

    @Test
    public void storePurchaseIsPaidOnlyWhenPlayAnswersWithAPurchase() throws Exception {
        AppBillingManager.initialize(host, null);
        assertTrue(AppBillingManager.isSetup);
        CallLocal.purchaseItem("Gem100", "");
        Intent play = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(IabHelper.ACTION_PURCHASE, play.getAction());
        String payload = play.getStringExtra("developerPayload");
        assertEquals("Zgem100Z", new String(Base64.decode(payload)));

        AppBillingManager.handleActivityResult(AppBillingManager.RC_REQUEST, Activity.RESULT_CANCELED, null);
        assertTrue(Engine.calls.contains("StoreCallback(0)"));

        CallLocal.purchaseItem("Gem100", "");
        String json = "{\"productId\":\"gem100\",\"developerPayload\":\"" + payload + "\"}";
        Intent answer = new Intent().putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", "sig");
        AppBillingManager.handleActivityResult(AppBillingManager.RC_REQUEST, Activity.RESULT_OK, answer);
        assertTrue(TestHost.awaitCall("StoreCallback(-1)"));
        int last = AppBillingManager.getRequestCount() - 1;
        assertEquals(json + ",sig", CallLocal.getTransactionNotification(last));
        assertEquals("gem100", CallLocal.getNotification(last));
        assertEquals("Zgem100Z", CallLocal.getPayload(last));
        CallLocal.removeNotification(last);
        assertEquals(last, AppBillingManager.getRequestCount());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((android.widget.TextView) view).getText()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
