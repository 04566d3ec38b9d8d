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

	/** Waits for the tasks' background work alone, leaving what they post on the main looper. */
	public static void finishInBackground() throws InterruptedException {
		wait(false);
	}

	/** Holds AsyncTask's serial queue, so tasks executed after this wait until the latch opens. */
	public static CountDownLatch holdQueue() {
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
		return gate;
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
