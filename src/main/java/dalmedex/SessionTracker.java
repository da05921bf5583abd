/*
 * Tracks app usage sessions through application-wide activity lifecycle callbacks and passes
 * session start and end, per-activity durations and periodic heartbeats to a SessionListener. init
 * registers a broadcast receiver, starts the first session, hooks the lifecycle callbacks and
 * posts a heartbeat runnable on the shared handler. A resume records the activity's start time and
 * may restart or re-identify the session. A pause reports that activity's duration and a
 * heartbeat, and the stop that brings the started-activity count to zero ends the session. The
 * running flag gates heartbeats, activity reports and session end.
 */
package dalmedex;

import common_jaltatec.AppGlobals;
import calsalin.Analytics;
import zenrozo.PrefsStore;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import decoder_jaltatec.StringDecoder;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SessionTracker {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Set in init from the app's debuggable flag; it only controls whether logDebug prints.
     */
    private boolean DEBUG = false;

    /**
     * Cleared by endSession and by the receiver's second action; a later resume then calls
     * startSession.
     */
    private boolean running = true;
    /**
     * Decides whether resetSession makes a new sessionId or keeps the current one.
     */
    private boolean newSession = true;

    private boolean enabledFlag = false;
    private boolean started = false;

    private long sessionStartMillis = 0;
    /**
     * Base pair for nowMillis, taken at construction and taken again in init.
     */
    private long baseElapsedRealtime = SystemClock.elapsedRealtime();
    private long baseWallTime = System.currentTimeMillis();

    private List<Activity> activityStack = null;

    private int activityCount = 0;

    /**
     * Built as start millis followed by a random 0 to 999, so start 5000 and random 42 give
     * "500042".
     */
    private String sessionId = StringDecoder.decode(new byte[]{}, "");
    /**
     * Changes only when a new id is made, so a reset that keeps the id also keeps this start.
     */
    private long lastSessionStart = 0;

    private final Random random = new Random();

    /**
     * Start of the current heartbeat window; checkSessionTimeout compares against it.
     */
    private long lastReportTime = 0;

    /**
     * Heartbeat delay; the session timeout is this plus 10, that is 40 seconds.
     */
    private long reportIntervalSeconds = 30;

    private SessionListener listener;

    /**
     * Activity 启动时的时间
     */
    private final Map<String, Long> activityStartTimes = new LinkedHashMap<String, Long>();

    private Activity activity;

    /**
     * Because isInit is static, only the first call in the process proceeds and later calls log
     * and return. Base times and the listener are set before startSession so its timestamps and
     * onSessionStart are valid.
     */
    public void init(Context context, SessionListener listener) {
        if (isInit) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        recordBaseTimes();

        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
        // Registered on the application context so it outlives any single activity.
        context.getApplicationContext().registerReceiver(actionReceiver, intentFilter);

        Application application = (Application) context.getApplicationContext();
        DEBUG = isDebug(context);
        if (null != activityStack)
            activityStack.clear();
        activityStack = new LinkedList<Activity>();
        this.listener = listener;

        startSession();

        registerActivityCallbacks(application);

        // First heartbeat fires 30 * 1000 = 30000 ms after init.
        AppGlobals.getHandler().postDelayed(periodicTask, reportIntervalSeconds * 1000); //定时每隔30秒上报一次

        isInit = true;
    }

    /**
     * On the second action it sends a last heartbeat if a session is running and then marks it
     * stopped.
     */
    private class ActionReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
                Log.v(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            } else if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
                Log.v(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (running) {
                    reportPeriodic();
                }
                running = false;
            } else if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
            }
        }
    }

    private ActionReceiver actionReceiver;
    private static boolean isInit = false;

    private void attachApplication(Application application) {

    }

    private void release() {

    }

    /**
     * Start and stop keep activityCount; resume and pause drive timing, heartbeats and the
     * listener.
     */
    private void registerActivityCallbacks(Application application) {
        /**
         * Application 注册 ActivityLifecycleCallbacks
         */
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

                try {
                    if (listener != null) {
                        listener.onActivityResumed(activity);
                    }
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                    // Reads the time the last pause stored, with 0 when absent, so a first launch
                    // always counts as a long gap.
                    long lastResumedTime = PrefsStore.get(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), 0L);
                    long runTimes = System.currentTimeMillis() - lastResumedTime;
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + runTimes);
                    newSession = false;
                    // Example: paused at 10000 and resumed at 45000 gives 35000 > 30000, so the
                    // event is logged, the stored time is refreshed and newSession becomes true; a
                    // shorter gap leaves it false and the current id is kept.
                    if (runTimes > 1000 * 30) { //大于30秒，记为一次app活跃时间

                        Analytics.logMap(StringDecoder.decode(new byte[]{}, ""), null, true, false);
                        PrefsStore.put(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                        try {
                            MobclickAgent.onEvent(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""));
                            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        newSession = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String activityName = activity.getComponentName().getClassName();
                logDebug(StringDecoder.decode(new byte[]{}, "") + activityName);

                activityStartTimes.put(activityName, nowMillis());
                // A session ended by the last stop or by the broadcast restarts here, using the
                // newSession value set above.
                if (!running) {
                    startSession();
                }
                // Runs after any restart; startSession has just reset lastReportTime, so the
                // timeout cannot fire straight after it.
                checkSessionTimeout();

                if (activityCount < 0) activityCount = 0;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    if (listener != null) {
                        listener.onActivityPaused(activity);
                    }
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    // This time is what the next resume compares against.
                    PrefsStore.put(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception e) {

                }


                String activityName = activity.getComponentName().getClassName();
                logDebug(StringDecoder.decode(new byte[]{}, "") + activityName);
                // Also sends a heartbeat and restarts the heartbeat countdown.
                reportActivityDuration(activityName);
                if (listener != null) listener.afterActivityPaused();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());

                activityCount--;
                // Start comes before resume, so the count is above zero while any activity is
                // visible and reaches zero only when the last one stops.
                if (0 == activityCount) {
                    endSession(StringDecoder.decode(new byte[]{}, ""));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
            }
        });
    }

    private boolean isDebug(Context context) {
        int flag = context.getApplicationInfo().flags;

        return (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void logDebug(String msg) {
        if (!DEBUG)
            return;

        Log.v(TAG, msg);
    }

    private Activity currentActivity() {
        // The end of the list is treated as the top activity.
        return (null != activityStack && activityStack.size() > 0) ? activityStack.get(activityStack.size() - 1) : null;
    }

    private boolean removeActivity(Activity activity) {
        return (null != activityStack && activityStack.size() > 0) ? activityStack.remove(activity) : false;
    }

    private void recordBaseTimes() {
        baseElapsedRealtime = SystemClock.elapsedRealtime();
        baseWallTime = System.currentTimeMillis();
    }

    private long nowMillis() {
        // Example: base wall 1000, base elapsed 200, elapsed now 700 gives 1000 + 500 = 1500;
        // changes to the wall clock after the base was taken do not affect the result.
        long now = baseWallTime + (SystemClock.elapsedRealtime() - baseElapsedRealtime);
        return now;
    }

    /**
     * The listener is told before the reset, so the logged value is still the previous start.
     */
    private void startSession() {
        logDebug(StringDecoder.decode(new byte[]{}, "") + sessionStartMillis);
        if (null != listener) listener.onSessionStart();
        resetSession();
    }

    private void resetSession() {
        sessionStartMillis = nowMillis();

        // Reseeded from both clocks on each reset before drawing the id suffix.
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());

        if (newSession) {
            sessionId = "" + sessionStartMillis + random.nextInt(1000);
            lastSessionStart = sessionStartMillis;
        }
        lastReportTime = sessionStartMillis;
        running = true;

        // Each reset restarts the 30 second heartbeat countdown.
        schedulePeriodicTask();
    }

    private void checkSessionTimeout() {
        long now = nowMillis();

        // Example: lastReportTime 0 and now 41000 give 41000 > 40000, so a new id and start are
        // forced.
        if (now - lastReportTime > (reportIntervalSeconds + 10) * 1000) {
            newSession = true;
            resetSession();
        }
    }

    private void endSession(String source) {
        // Guard makes repeated ends harmless; only the first after a start reaches the listener.
        if (!running) return;

        long now = nowMillis();

        if (null != listener) {
            // Length runs from the latest reset, while the reported start is lastSessionStart,
            // which can be earlier when a reset kept the id.
            long sessionLength = now - sessionStartMillis;
            logDebug(StringDecoder.decode(new byte[]{}, "") + source + StringDecoder.decode(new byte[]{}, "") + sessionLength);
            listener.onSessionEnd(sessionId, lastSessionStart, sessionLength);
        }

        running = false;

    }

    private void reportActivityDuration(String activityName) {
        try {
            if (!TextUtils.isEmpty(activityName)) {
                // With no recorded start, remove returns null and unboxing throws
                // NullPointerException, which the empty catch absorbs, so no duration is sent.
                long start = activityStartTimes.remove(activityName);
                long now = nowMillis();
                long duration = now - start;
                if (listener != null) {
                    // reportActivity sends nothing once the session is no longer running.
                    reportActivity(sessionId, lastSessionStart, activityName, start, duration);
                }
            }
        } catch (Exception e) {
        }

        // Runs whether or not a duration was sent.
        reportPeriodic();
    }

    private void reportActivity(String sessionId, long sessionStart, String activityName, long startTime, long duration) {
        if (!running)
            return;

        listener.onActivityDuration(sessionId, sessionStart, activityName, startTime, duration);
    }

    /**
     * Measures the period since lastReportTime and then moves it to now, so windows follow each
     * other without overlap. It does not check running itself, and it reschedules even when the
     * listener throws.
     */
    private void reportPeriodic() {

        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        try {
            long now = nowMillis();
            if (listener != null) {
                long period = now - lastReportTime;
                listener.onHeartbeat(sessionId, lastSessionStart, lastReportTime, period);
                lastReportTime = now;

                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + period);
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            e.printStackTrace();
        }

        schedulePeriodicTask();
    }

    /**
     * When not running it returns without rescheduling, so heartbeats stop until resetSession
     * posts the task again.
     */
    private final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            if (!running)
                return;

            reportPeriodic();
        }
    };

    /**
     * Removing before posting means repeated calls restart the countdown instead of queuing
     * another copy.
     */
    private void schedulePeriodicTask() {
        try {
            AppGlobals.getHandler().removeCallbacks(periodicTask);
        } catch (Exception e) {
        }

        try {
            AppGlobals.getHandler().postDelayed(periodicTask, reportIntervalSeconds * 1000);
        } catch (Exception e) {
        }
    }


}
