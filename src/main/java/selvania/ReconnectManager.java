/*
 * Keeps the socket connected by listening on the EventBus for network, socket-state and
 * connection-check events and calling SocketManager.connect() when conditions allow. A disconnect
 * schedules a retry on a main-looper Handler with a doubling backoff, while connectivity changes
 * and explicit checks try to connect at once. setDelay blocks both paths until its timer clears
 * the delay, resets the backoff and tries again. init() must run first so the listeners are
 * registered and the stored connectivity and network type are seeded.
 */
package selvania;

import common_jaltatec.SessionHelper;

import android.os.Handler;
import android.os.Looper;

import torrelix.AppState;
import pridezo.ContextHolder;

import event_jaltatec.BusListener;
import event_jaltatec.EventBus;
import event_jaltatec.EventType;

import settings_jaltatec.RemoteConfig;

import melviza.NetUtils;

public class ReconnectManager implements BusListener {
    private static ReconnectManager instance;

    /**
     * Bound to the main looper, so both runnables always run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last connectivity value seen: onConnectivityChanged compares against it to detect a change,
     * and retryIfConnected acts only while it is true.
     */
    private boolean connected;
    private int lastNetworkType;

    private boolean pending = false;
    private int attempts = 0;
    private int backoffSeconds = 1;
    /**
     * Nonzero while a delay set by setDelay is active; isDelayed() reads it to suppress both
     * scheduled retries and direct connects.
     */
    private int delaySeconds;

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            ReconnectManager.this.tryConnect();
        }
    };

    /**
     * Ends a delay by clearing it, dropping the backoff back to one second and trying to connect
     * right away.
     */
    Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            ReconnectManager.this.delaySeconds = 0;
            ReconnectManager.this.reset();
            ReconnectManager.this.tryConnect();
        }
    };

    public static ReconnectManager getInstance() {
        if (instance == null) {
            instance = new ReconnectManager();
        }
        return instance;
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.NETWORK_CHANGED);
        EventBus.getInstance().register(this, EventType.SOCKET_STATE_CHANGED);
        EventBus.getInstance().register(this, EventType.CHECK_CONNECTION);
        EventBus.getInstance().register(this, EventType.APP_BACKGROUND);
        connected = NetUtils.isNetworkAvailable(ContextHolder.getContext());
        lastNetworkType = NetUtils.getNetworkType(ContextHolder.getContext());
        reset();
    }

    /**
     * Cancels any queued retry and restarts the backoff, so the next scheduled retry waits one
     * second.
     */
    public void reset() {
        mHandler.removeCallbacks(mRunnable);
        pending = false;
        attempts = 0;
        backoffSeconds = 1;
    }

    @Override
    public void onEvent(EventType event, Object data) {
        switch (event) {
            case NETWORK_CHANGED:
                onConnectivityChanged((boolean) data);
                break;
            case CHECK_CONNECTION:
                onNetworkCheck();
                break;
            case SOCKET_STATE_CHANGED:
                onSocketStateChanged((SocketManager.State) data);
                break;
            case APP_BACKGROUND:
                empty();
                break;
        }
    }

    private void empty() {

    }

    private void onNetworkCheck() {
        if (!SocketManager.getInstance().isLoggedIn()) {
            tryConnect();
        }
    }

    private void onSocketStateChanged(SocketManager.State state) {
        switch (state) {
            case CONNECTED:
                // A successful connection clears the backoff and lifts any active delay.
                reset();
                delaySeconds = 0;
                break;
            case DISCONNECTED:
                if (RemoteConfig.getInstance().isResetSessionOnDisconnect()) {
                    SessionHelper.setActive(false);
                }
                scheduleRetry();
                break;
        }
    }

    private void scheduleRetry() {
        if (isDelayed()) {
            return;
        }
        SocketManager.State socketState = SocketManager.getInstance().getState();
        // States at these positions are left without a retry.
        switch (socketState.ordinal()) {
            case 1:
            case 3:
            case 5:
                return;
        }
        // Delay doubles after the first attempt, capped at 60 seconds.
        attempts++;
        // Worked example: for attempts 1, 2, 3 and onward the waits are 1, 2, 4, 8, 16 and 32
        // seconds; on the seventh, 64 is clipped to 60.
        if (attempts > 1) {
            backoffSeconds *= 2;
            if (backoffSeconds > 60) {
                backoffSeconds = 60;
            }
        }
        // Replaces an earlier scheduled retry so only one is ever queued.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, backoffSeconds * 1000);
    }

    private void tryConnect() {
        if (isDelayed()) {
            return;
        }
        // Connects only while the app is in the foreground with a network; otherwise nothing
        // happens and any queued retry stays in place. The queued retry is dropped so it cannot
        // start a second connect right after this one.
        if (AppState.inForeground && NetUtils.isNetworkAvailable(ContextHolder.getContext())) {
            mHandler.removeCallbacks(mRunnable);
            SocketManager.getInstance().connect();
        }
    }

    private void onConnectivityChanged(boolean connected) {
        int networkType = NetUtils.getNetworkType(ContextHolder.getContext());
        if (connected) {
            // Reconnects when the network has just come up, its type changed, or SocketManager
            // asks for a reconnect; losing connectivity only updates the stored state.
            if (connected != this.connected
                    || networkType != this.lastNetworkType
                    || SocketManager.getInstance().needsReconnect()) {
                reset();
                tryConnect();
            }
        }
        this.connected = connected;
        lastNetworkType = NetUtils.getNetworkType(ContextHolder.getContext());
    }

    /**
     * A new delay replaces any earlier timer. With 0 seconds no delay is active, yet delayRunnable
     * still runs on the next loop and connects.
     */
    public void setDelay(int seconds) {
        delaySeconds = seconds;
        mHandler.removeCallbacks(delayRunnable);
        mHandler.postDelayed(delayRunnable, delaySeconds * 1000);
    }

    boolean isDelayed() {
        return delaySeconds != 0;
    }

    public void retryIfConnected() {
        if (connected) {
            reset();
            tryConnect();
        }
    }

}
