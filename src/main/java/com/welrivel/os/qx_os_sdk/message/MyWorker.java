package com.welrivel.os.qx_os_sdk.message;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * A worker that extends the {@link Worker} class and only logs a message in {@link #doWork()}.
 * The WorkManager library provides a {@link ListenableWorker} class that can be extended and used to
 * asynchronously perform work in a background thread.
 *
 */
public class MyWorker extends Worker {

    /**
     * Log tag for this worker only; filter logcat by it to see scheduled runs.
     */
    private static final String TAG = "MyWorker";

    /**
     * Creates an instance of the Worker.
     *
     * @param context   The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        // WorkManager builds this worker through this constructor signature, so it must stay
        // public with these two parameters.
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Worker.Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning success always ends the run; WorkManager does not retry it, whatever happened
        // in the log call above.
        return Worker.Result.success();
    }
}
