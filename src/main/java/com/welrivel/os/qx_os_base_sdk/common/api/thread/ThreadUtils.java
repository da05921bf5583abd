/*
 * Static helpers with the same routing as ThreadManager, forwarding each Runnable to the shared
 * supplier's executors.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.thread;

/**
 * 执行线程的工具类
 * runInBackground  -> 工作线程的执行
 * runInUiThread  -> 主线程的执行
 */

public class ThreadUtils {
    /**
     * 在工作线程执行
     */
    public static final void runInBackground(final Runnable runnable) {
        // When every pool thread is busy, the task queues up and this call does not block.
        MyExecutorSupplier.getInstance().forBackgroundTasks().execute(runnable);
    }

    /** 在主线程执行 */
    public static final void runInUiThread(final Runnable runnable) {
        MyExecutorSupplier.getInstance().forMainThreadTasks().execute(runnable);
    }
}
