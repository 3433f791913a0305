package com.welvorix.cintercom.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	/**
	 * Keeps 50 core threads, and extra tasks wait in the queue.
	 */
	private static ScheduledThreadPoolExecutor mThreadPoolExecutor = new ScheduledThreadPoolExecutor(50);

	/**
	 * A pool closed by shutdownThread is replaced, so tasks after it still run.
	 */
	public static synchronized void execute(Runnable runnable) {
		if (mThreadPoolExecutor.isShutdown()) {
			mThreadPoolExecutor = new ScheduledThreadPoolExecutor(50);
		}
		mThreadPoolExecutor.execute(runnable);
	}

	public static synchronized void shutdownThread() {
		try {
			mThreadPoolExecutor.shutdown();
			// A zero wait returns at once. shutdownNow then interrupts running tasks and drops
			// queued ones; the next execute starts a new pool.
			mThreadPoolExecutor.awaitTermination(0, TimeUnit.MILLISECONDS);
			mThreadPoolExecutor.shutdownNow();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
