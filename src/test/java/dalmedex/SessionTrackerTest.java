package dalmedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The tracker tells a session's start, the activity's time, a heartbeat every 30 s and the session's end. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "dalmedex") // a sandbox of its own: the tracker starts once a process
public class SessionTrackerTest {

    @Test
    public void sessionActivityAndHeartbeatCallbacksInOrder() {
        List<String> calls = new ArrayList<>();
        List<Long> periods = new ArrayList<>();
        common_jaltatec.AppGlobals.init(RuntimeEnvironment.getApplication());
        new SessionTracker().init(RuntimeEnvironment.getApplication(), new SessionListener() {
            public void onSessionStart() { calls.add("start"); }
            public void onSessionEnd(String id, long start, long length) { calls.add("end"); }
            public void onActivityDuration(String id, long start, String activity, long at, long duration) {
                calls.add("duration " + activity.substring(activity.lastIndexOf('.') + 1));
            }
            public void onHeartbeat(String id, long start, long last, long period) {
                calls.add("heartbeat");
                periods.add(period);
            }
            public void onActivityResumed(Activity activity) { calls.add("resumed"); }
            public void onActivityPaused(Activity activity) { calls.add("paused"); }
            public void afterActivityPaused() { calls.add("after paused"); }
        });
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        activity.pause().stop();

        assertEquals(List.of("start", "resumed", "heartbeat", "paused", "duration Activity", "heartbeat",
                "after paused", "end"), calls);
        assertTrue(periods.get(0) >= 30000);
    }
}
