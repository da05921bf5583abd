package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.StandInServer;

/** The program's start: launcher from the manifest, the game's activity, the SDK's init at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StandInServer server;

    @Before
    public void serverUp() throws Exception {
        server = Game.server();
    }

    @After
    public void serverReset() {
        server.reset();
    }

    @Test
    public void launcherStartsTheGameAndTheSdkInitialises() throws Exception {
        Game.start();
        assertNotNull(Game.waitFor("initSuc"));
    }

    @Test
    public void aFailedInitReachesTheGame() throws Exception {
        server.failInit("closed for testing");
        Game.start();
        assertNotNull(Game.waitFor("initFailed"));
        assertNull(Game.heard("initSuc"));
    }

    @Test
    public void aNetworkWithoutItsInfoIsNoConnectionAndAnOldDeviceWithoutMobileRadioStartsOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.clearAllNetworks();
        connectivity.addNetwork(ShadowNetwork.newInstance(7), null); // gone before its info is read
        Game.start();
        Game.idle();
        assertNull(Game.heard("initSuc"));

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            new NetWorkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNotNull(Game.waitFor("initSuc"));
    }

    @Test
    public void anOpenDowntimeWindowShowsTheNoticeAndStopsInit() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        server.setDowntime(format.format(new Date(now - 3600_000)), format.format(new Date(now + 3600_000)), "Back at noon");
        Game.start();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Game.idle();
        }
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Back at noon", ((TextView) notice.findViewById(
                notice.getContext().getResources().getIdentifier("naf_commonsdk_tv_content", "id", "com.android.game"))).getText().toString());
        assertNull(Game.heard("initSuc"));
    }
}
