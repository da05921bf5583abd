package com.welrivel.os.qx_os_base_sdk.common.api.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread.
 */
public class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        // Never runs inline: even on the main thread the task waits behind queued messages.
        handler.post(runnable);
    }
}
