package com.welrivel.os.qx_os_base_sdk.common.components;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.welrivel.os.qx_os_base_sdk.common.api.ApiManager;
import com.welrivel.os.qx_os_base_sdk.common.api.request.HeartbeatParams;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.GsonUtil;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

/**
 * Sends the role's heartbeat at once and then every three minutes, from the role data the channel
 * starts it with, until it is stopped. A new start replaces the role data.
 */
public class KsPollingService extends Service {

    /**
     * 3 × 60 × 1000 = 180000 ms, which is three minutes.
     */
    public static final long INTERVAL_MS = 3 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HeartbeatParams params;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            ApiManager.sendData2Heartbeat(params, response -> FLogger.d("naf_sdk", "heartbeat: " + response.getCode()));
            // Rescheduled after every send, whatever the answer, so one failed request does not
            // end the loop.
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Null when the extra is missing or malformed; HeartbeatParams is still built with it.
            NafUserExtraData data = GsonUtil.GsonToBean(intent.getStringExtra("NafUserExtraData"), NafUserExtraData.class);
            params = new HeartbeatParams(intent.getStringExtra("channelName"), intent.getIntExtra("channelId", 0),
                    intent.getStringExtra("channelVersion"), data, intent.getStringExtra("userId"));
            // Removing first keeps a single chain; without it, each extra start would add another
            // loop.
            handler.removeCallbacks(heartbeat);
            handler.post(heartbeat);
        }
        // The system does not restart the service after killing it, so the channel has to start it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(heartbeat);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
