/*
 * Supplies one shared pair of executors: a pool whose thread factory is given the background
 * priority, and a MainThreadExecutor for main-thread work. getInstance creates the shared instance
 * on its first call, and callers then take an executor from forBackgroundTasks or
 * forMainThreadTasks.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.thread;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyExecutorSupplier {

    // 核心数
    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    // 后台线程池
    private final ThreadPoolExecutor mForBackgroundTasks;
    // 主线程
    private final Executor mMainThreadExecutor;
    // 单例模式
    private static MyExecutorSupplier sInstance;

    public static MyExecutorSupplier getInstance() {
        if (sInstance == null) {
            synchronized (MyExecutorSupplier.class) {
                sInstance = new MyExecutorSupplier();
            }
        }
        return sInstance;
    }

    public MyExecutorSupplier() {
        PriorityThreadFactory backgroundPriorityThreadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // Core and maximum sizes are both twice the processor count and the queue is unbounded, so
        // with 4 cores 8 threads run and a ninth task waits instead of being rejected.
        mForBackgroundTasks = new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                backgroundPriorityThreadFactory
        );
        mMainThreadExecutor = new MainThreadExecutor();
    }

    public ThreadPoolExecutor forBackgroundTasks() {
        return mForBackgroundTasks;
    }

    public Executor forMainThreadTasks() {
        return mMainThreadExecutor;
    }
}
