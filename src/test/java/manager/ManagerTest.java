package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import selvania.SocketManager;
import selvania.SocketSessionTest;
import storage.DataStore;

/** Over the socket session: campaigns asked for by id reach the data store, and the clock follows the server's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "manager") // a sandbox of its own: the socket URLs are read once a process
public class ManagerTest {

    @Test
    public void campaignsByIdThenTimeSync() throws Exception {
        SocketSessionTest.start();
        SocketManager.getInstance().init();
        SocketSessionTest.await(() -> SocketManager.getInstance().isLoggedIn());
        DataHandler.getInstance().init();

        // Every message type the handlers match is a hidden name, blank in this build: each handler takes
        // every message, so the clock starts syncing last.
        DataHandler.getInstance().sendIds(List.of(3, 5));
        SocketSessionTest.await(() -> DataStore.getInstance().getCampaign() != null);
        assertEquals("[{\"id\":3},{\"id\":5}]", DataStore.getInstance().getCampaign());

        TimeSync.getInstance().init();
        TimeSync.getInstance().setServerTime(0);
        assertTrue(TimeSync.getInstance().getServerTime() < 1_000_000_000_000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TimeSync.INTERVAL_MS));
        SocketSessionTest.await(() -> TimeSync.getInstance().getServerTime() > 1_000_000_000_000L);
        // System.currentTimeMillis is Robolectric's clock in this instrumented package; the server's is the real one.
        assertTrue(Math.abs(TimeSync.getInstance().getServerTime() - Instant.now().toEpochMilli()) < 2000);
    }
}
