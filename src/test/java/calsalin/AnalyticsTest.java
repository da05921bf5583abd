package calsalin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import backend.StandInServer;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The analytics queue holds events until a flush, then the batch reporter posts them where the login sync said. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "calsalin") // a sandbox of its own: Analytics keeps its queue in statics
public class AnalyticsTest {

    @Test
    public void heldEventsReachTheServerTheLoginNamedInOneReportOnFlush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The reporter asks for the connectivity service under a hidden name, blank in this build.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        StandInServer server = StandInServer.shared();
        Analytics.init(app);
        Analytics.onLoginSuccess("player", server.url() + "/events/");
        // Lets main-looper work queued by the login run before any event is logged.
        shadowOf(Looper.getMainLooper()).idle();

        Analytics.logPair("level", "3");
        Analytics.logMap("shop", Map.of("item", "sword"));
        Analytics.logJson("quest", "{\"step\":\"two\"}");
        Analytics.log("boss", 7);
        Thread.sleep(500);
        // The server is shared, so an earlier report may be there; it must not hold these events
        // yet.
        assertTrue(lastReport(server).isEmpty() || !lastReport(server).contains("sword"));

        Analytics.flush();
        // Polls for up to 10 seconds, since the batch is posted off the test thread.
        long end = System.currentTimeMillis() + 10000;
        while (!lastReport(server).contains("sword") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The payloads' keys are hidden names, blank in this build: each keeps only the value put last.
        String report = lastReport(server);
        // ":7}" shows that the number 7 stays a JSON number, not a string.
        assertTrue(report, report.contains("\"3\"") && report.contains("sword") && report.contains("two")
                && report.contains(":7}"));
    }

    private static String lastReport(StandInServer server) {
        List<JsonObject> got = server.layer.received("events");
        return got.isEmpty() ? "" : got.get(got.size() - 1).toString();
    }
}
