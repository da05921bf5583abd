package selvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import backend.StandInServer;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import event_jaltatec.BusListener;
import event_jaltatec.EventBus;
import event_jaltatec.EventType;
import network.NetworkClient;
import request.DataRequest;

/**
 * The socket session opens on ks_server_url, logs in, hands the server's messages on to the bus, and the
 * reconnect policy opens it again after a close or a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "selvania", application = android.app.Application.class)
// a sandbox of its own, where the manifest's Application does not start the layer first: the socket URLs are read once a process
public class SocketSessionTest {

    /** Starts the stand-in server and points ks_server_url at it; the app counts as in the foreground. */
    public static StandInServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The connectivity service is asked for under a hidden name, blank in this build.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // ContextHolder and AssetUtil need the application before the SDK params can be changed.
        pridezo.ContextHolder.init(app);
        AssetUtil.init(app);
        StandInServer server = StandInServer.shared();
        AssetUtil.getSDKParams().put("ks_server_url", server.url());
        torrelix.AppState.inForeground = true;
        return server;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs 100 ms of looper time and sleeps 20 ms of real time, so both posted
            // tasks and socket threads move on; after 10 s the final check fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void opensLogsInPassesMessagesOnAndReconnectsAfterCloseAndFailure() throws Exception {
        StandInServer server = start();
        List<String> events = new CopyOnWriteArrayList<>();
        // Only event names are kept, in order, for the counts below.
        BusListener listener = (type, data) -> events.add(type.name());
        for (EventType type : new EventType[]{EventType.SOCKET_OPENED, EventType.SOCKET_MESSAGE,
                EventType.SOCKET_CLOSED, EventType.SOCKET_FAILED}) {
            EventBus.getInstance().register(listener, type);
        }
        List<Object> serverMessages = new CopyOnWriteArrayList<>();
        // Server messages come on the other bus, event.EventBus, not event_jaltatec.EventBus.
        event.EventBus.getInstance().register((event.EventObserver) (type, data) -> serverMessages.add(data),
                event.EventType.SERVER_MESSAGE);
        // The reconnect policy is set up before the socket, so it is in place for the closes
        // below.
        ReconnectManager.getInstance().init();
        SocketManager.getInstance().init();
        await(() -> SocketManager.getInstance().isLoggedIn());
        assertEquals(List.of("SOCKET_OPENED", "SOCKET_MESSAGE"), events);
        // The login uid is the only value in the utdid prefs file.
        assertEquals(RuntimeEnvironment.getApplication().getSharedPreferences("utdid", 0).getAll().values().iterator().next(),
                store.UserStore.getInstance().getUser().uid);

        DataRequest request = new DataRequest();
        // all = 1 must come back in the server message's payload.
        request.data.all = 1;
        assertTrue(NetworkClient.getInstance().send(request));
        await(() -> serverMessages.size() == 1);
        assertTrue(((message.ServerMessage) serverMessages.get(0)).payload.contains("\"all\":1"));

        // false gives a plain close, seen as SOCKET_CLOSED; true below gives a failure, seen as
        // SOCKET_FAILED.
        server.layer.closeSockets(false);
        await(() -> events.contains("SOCKET_CLOSED"));
        await(() -> SocketManager.getInstance().isLoggedIn());
        server.layer.closeSockets(true);
        await(() -> events.contains("SOCKET_FAILED"));
        await(() -> SocketManager.getInstance().isLoggedIn());
        // Three opens: the first, then one reconnect after each close.
        assertEquals(3, events.stream().filter("SOCKET_OPENED"::equals).count());
    }
}
