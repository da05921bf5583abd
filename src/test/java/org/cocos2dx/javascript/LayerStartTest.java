package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import event_jaltatec.BusListener;
import event_jaltatec.EventBus;
import event_jaltatec.EventType;
import selvania.SocketManager;
import selvania.SocketSessionTest;

/** The manifest's Application starts the odd-named layer; the resumed game has its socket session try again. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.appsflyer") // a sandbox of its own: the layer starts once a process
public class LayerStartTest {

    @Test
    public void applicationStartsTheLayerAndTheResumedGameReconnectsItsSocket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both context holders must hold the very Application the runner built, which shows the
        // manifest's Application set them up before any test code ran.
        assertSame(app, pridezo.ContextHolder.getContext());
        assertSame(app, calsalin.AppContext.getContext());
        // No attribution is set up for this run, so Adjust reports the organic network.
        assertEquals("Organic", Adjust.getAttribution().network);
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        // The socket tried ks_server_url as shipped (assets/WFConfigs), where no server listens, and gave up quietly.
        SocketSessionTest.await(() -> SocketManager.getInstance().getState() == SocketManager.State.DISCONNECTED);

        // The bus callback adds to this list and the await condition reads it, possibly on
        // different threads, so the list must tolerate both at once.
        List<Object> states = new CopyOnWriteArrayList<>();
        // Registered before the game starts, so the change to CONNECTING cannot happen before
        // anyone is listening.
        EventBus.getInstance().register((BusListener) (type, state) -> states.add(state), EventType.SOCKET_STATE_CHANGED);
        // The connectivity service is asked for under a hidden name, blank in this build.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The server comes up before the game starts, as in the other tests; its return value is
        // not needed here.
        Game.server();
        Game.start();
        // The game in the foreground with the network up: the reconnect policy tries again.
        SocketSessionTest.await(() -> states.contains(SocketManager.State.CONNECTING));
        // AppLovin's settings are a hidden JSON, blank in this build: no ad unit is set up.
        assertFalse(ads.AdManager.getInstance().hasRewardedVideo("gift"));
    }
}
