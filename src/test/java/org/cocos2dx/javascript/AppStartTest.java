package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import backend.StandInServer;

/** The program's start: launcher from the manifest, the game's activity, the SDK's init at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StandInServer server;

    @Before
    public void serverUp() throws Exception {
        server = StandInServer.shared();
        AssetUtil.getSDKParams().put(AssetUtil.SERVER_URL, server.url());
    }

    @After
    public void serverReset() {
        server.reset();
    }

    @Test
    public void launcherStartsTheGameAndTheSdkInitialises() throws Exception {
        start();
        assertTrue(waitFor("initSuc"));
    }

    @Test
    public void aFailedInitReachesTheGame() throws Exception {
        server.failInit("closed for testing");
        start();
        assertTrue(waitFor("initFailed"));
        assertFalse(logged("initSuc"));
    }

    @Test
    public void anOpenDowntimeWindowShowsTheNoticeAndStopsInit() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        server.setDowntime(format.format(new Date(now - 3600_000)), format.format(new Date(now + 3600_000)), "Back at noon");
        start();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
        }
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Back at noon", ((TextView) notice.findViewById(
                notice.getContext().getResources().getIdentifier("naf_commonsdk_tv_content", "id", "com.android.game"))).getText().toString());
        assertFalse(logged("initSuc"));
    }

    /** As the device does it: the launcher named in the manifest, then the entry activity, then the network comes up. */
    static AppActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppActivity game = Robolectric.buildActivity(AppActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return game;
    }

    /** Runs the main looper while the SDK's requests come back, until the game hears the callback. */
    static boolean waitFor(String callback) throws InterruptedException {
        for (int i = 0; i < 100 && !logged(callback); i++) {
            idle();
        }
        return logged(callback);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    static boolean logged(String callback) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity")) {
            if (item.msg.startsWith(callback)) {
                return true;
            }
        }
        return false;
    }
}
