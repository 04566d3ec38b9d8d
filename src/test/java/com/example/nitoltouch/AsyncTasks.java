package com.example.nitoltouch;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/** Waits for the app's AsyncTasks and runs what they post to the main looper, until both rest. */
public final class AsyncTasks {
	private AsyncTasks() {
	}

	public static void settle() throws InterruptedException {
		wait(true);
	}

	/**
	 * Waits for the tasks' background work, runs rebind while AsyncTask's serial queue is held, so
	 * the tasks that rebind starts can't finish yet, and then delivers only the earlier results.
	 */
	public static void rebindBeforeEarlierResults(Runnable rebind) throws InterruptedException {
		wait(false);
		final CountDownLatch gate = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					gate.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
		try {
			rebind.run();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			gate.countDown();
		}
	}

	private static void wait(boolean mainLooperToo) throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Twice quiet, apart: the pool's counts miss a task for the moment a worker takes it up.
		for (int quiet = 0; quiet < 2;) {
			if (mainLooperToo) {
				shadowOf(Looper.getMainLooper()).runToEndOfTasks();
			}
			Thread.sleep(20);
			boolean rests = (!mainLooperToo || shadowOf(Looper.getMainLooper()).isIdle()) && pool.getTaskCount() == pool.getCompletedTaskCount();
			quiet = rests ? quiet + 1 : 0;
		}
	}
}
