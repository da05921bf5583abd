package dalmedex;

import android.app.Activity;

/** What SessionTracker reports a session to; the analytics front end implements it. */
public interface SessionListener {
    void onSessionStart();

    void onSessionEnd(String sessionId, long sessionStart, long sessionLength);

    void onActivityDuration(String sessionId, long sessionStart, String activityName, long startTime, long duration);

    void onHeartbeat(String sessionId, long sessionStart, long lastReportTime, long period);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void afterActivityPaused();
}
