package com.welvorix.cintercom.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	/**
	 * Keeps 50 core threads, and extra tasks wait in the queue.
	 */
	private static ScheduledThreadPoolExecutor mThreadPoolExecutor = new ScheduledThreadPoolExecutor(50);

	public static void execute(Runnable runnable) {
		mThreadPoolExecutor.execute(runnable);
	}

	public static void shutdownThread() {
		try {
			mThreadPoolExecutor.shutdown();
			// A zero wait returns at once. shutdownNow then interrupts running tasks and drops
			// queued ones, and the static pool accepts no more tasks.
			mThreadPoolExecutor.awaitTermination(0, TimeUnit.MILLISECONDS);
			mThreadPoolExecutor.shutdownNow();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
