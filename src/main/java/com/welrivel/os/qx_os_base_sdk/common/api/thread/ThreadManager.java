/*
 * Static shortcuts that pass a Runnable to the shared MyExecutorSupplier, either to its background
 * pool or to its main-thread executor.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.thread;

public class ThreadManager {
	/**
	 * 在工作线程中执行
	 */
	public static void runInWorkThread(final Runnable runnable) {
		// 放到工作线程
		MyExecutorSupplier.getInstance().forBackgroundTasks().execute(runnable);
	}

	/**
	 * 在主线程中执行
	 */
	public static void runInUiThread(final Runnable runnable) {
		// 放到主线程
		MyExecutorSupplier.getInstance().forMainThreadTasks().execute(runnable);
	}
}
