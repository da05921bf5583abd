package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.StandInServer;

/** The program as a device runs it, for the job tests: the stand-in server, the start, the game's callbacks. */
public class Game {

    /** The shared stand-in server, with the SDK's setting pointed at it; call before the SDK's first request. */
    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.shared();
        // The server URL is written into the SDK params, where the SDK reads it, so this must come
        // before any request.
        AssetUtil.getSDKParams().put(AssetUtil.SERVER_URL, server.url());
        return server;
    }

    /** The launcher named in the manifest, then the entry activity, then the network comes up. */
    public static AppActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted up front so init does not wait on a permission answer.
        // GameJobsTest revokes it to test that wait.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A device's network has a type name (Robolectric's has none); the qx_os_sdk client makes no request without one.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);

        // The launcher class is taken from the manifest's launch intent, so a change of launcher
        // needs no change here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Two seconds of looper time let the launcher start the game. The intent it started is
        // then used to build AppActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppActivity game = Robolectric.buildActivity(AppActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The connectivity broadcast is sent after the game activity exists, so anything it
        // registered can hear it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return game;
    }

    /** The started game once the SDK has told it initSuc. */
    public static AppActivity started() throws Exception {
        AppActivity game = start();
        if (waitFor("initSuc") == null) {
            throw new AssertionError("no initSuc");
        }
        return game;
    }

    /** Runs the main looper while the SDK's requests come back, until the game hears the callback: its text, or null. */
    public static String waitFor(String callback) throws InterruptedException {
        // At most 400 idles, about 40 s of looper time and 20 s of real sleep. After that the
        // result is null.
        for (int i = 0; i < 400 && heard(callback) == null; i++) {
            idle();
        }
        return heard(callback);
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The real sleep gives the HTTP threads time to answer, which idling the looper alone
        // would not.
        Thread.sleep(50);
    }

    /** The text of the latest callback of that name the game has heard ("initSuc: ..." gives "..."), or null. */
    public static String heard(String callback) {
        String text = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity")) {
            if (item.msg.startsWith(callback)) {
                // This skips the name and the ": " after it, so "initSuc: ok" gives "ok". Math.min
                // makes a bare "initSuc" give "" instead of throwing. The loop keeps the latest
                // match.
                text = item.msg.substring(Math.min(item.msg.length(), callback.length() + 2));
            }
        }
        return text;
    }
}
