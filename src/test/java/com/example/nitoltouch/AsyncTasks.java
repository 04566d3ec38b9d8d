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
		do {
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
			while (pool.getTaskCount() != pool.getCompletedTaskCount()) {
				Thread.sleep(10);
			}
		} while (!shadowOf(Looper.getMainLooper()).isIdle());
	}
}
