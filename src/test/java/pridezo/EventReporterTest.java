package pridezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import backend.StandInServer;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The batch reporter gets a message id from the server once, then numbers each event on from it across batches. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    /**
     * An event with an empty body; the test counts message ids and posts, not contents.
     */
    private static final ZalbeNix.JsonConvertible EVENT = new ZalbeNix.JsonConvertible() {
        @Override
        public JSONObject toJSONObject() {
            return new JSONObject();
        }
    };

    @Test
    public void messageIdsContinueFromTheServersAcrossBatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The connectivity service and the prefs key of the report URL are hidden names, blank in this build.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        StandInServer server = StandInServer.shared();
        ContextHolder.init(app);
        SdkUtils.put(app, "", server.url() + "/events");
        SdkUtils.putLong(app, "", 0L);
        int before = server.layer.received("events").size();

        EventReporter reporter = new EventReporter();
        reporter.init();
        reporter.enqueue("first", EVENT);
        // Two posts for the first event: one message-id request, then one report.
        await(server, before + 2);
        // One event numbered, so the stored id is 1.
        assertEquals(1L, SdkUtils.getLong(app, "", 0L));

        reporter.enqueue("second", EVENT);
        reporter.enqueue("third", EVENT);
        // The second and third events may go in one batch or two, so the wait is on the stored id
        // reaching 3, not on a post count. The reporter posts off the test thread, so the waits
        // sleep rather than idle the looper.
        long end = System.currentTimeMillis() + 10000;
        while (SdkUtils.getLong(app, "", 0L) < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Ids go on from the server's across batches, with no second id request.
        assertEquals(3L, SdkUtils.getLong(app, "", 0L));
        List<JsonObject> posts = server.layer.received("events");
        // one message-id request (the device id), then reports only (the events' array)
        assertTrue(posts.get(before).get("").isJsonPrimitive());
        for (JsonObject post : posts.subList(before + 1, posts.size())) {
            assertTrue(post.get("").isJsonArray());
        }
        reporter.close();
    }

    private static void await(StandInServer server, int posts) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.layer.received("events").size() < posts && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // After 10 s the count is asserted anyway, so a timeout fails with the numbers.
        assertEquals(posts, server.layer.received("events").size());
    }
}
