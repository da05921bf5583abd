package com.welrivel.os.qx_os_base_sdk.common.api.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Threads that run at the given Android thread priority.
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int threadPriority;

    public PriorityThreadFactory(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(() -> {
            // Set from inside the new thread, because setThreadPriority changes the priority of
            // the thread that calls it.
            Process.setThreadPriority(threadPriority);
            runnable.run();
        });
    }
}
