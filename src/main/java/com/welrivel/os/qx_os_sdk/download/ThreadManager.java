package com.welrivel.os.qx_os_sdk.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background pool. It grows as needed, since a task may keep its thread (ApiClient's
 * image loaders run a Looper).
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();

    /**
     * A cached pool reuses idle threads and makes new ones when all are busy, so no task waits
     * behind one that keeps its thread.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
