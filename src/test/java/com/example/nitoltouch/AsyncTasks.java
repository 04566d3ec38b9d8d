package com.example.nitoltouch;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/** Waits for the app's AsyncTasks and runs what they post to the main looper, until both rest. */
public final class AsyncTasks {
	private AsyncTasks() {
	}

	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Twice quiet, apart: the pool's counts miss a task for the moment a worker takes it up.
		for (int quiet = 0; quiet < 2;) {
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
			Thread.sleep(20);
			boolean rests = shadowOf(Looper.getMainLooper()).isIdle() && pool.getTaskCount() == pool.getCompletedTaskCount();
			quiet = rests ? quiet + 1 : 0;
		}
	}
}
