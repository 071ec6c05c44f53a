/*
 * Repeats one Runnable at a fixed rate on a single daemon thread, in seconds or milliseconds
 * depending on the start method. Each start cancels the running schedule first, so only one
 * repetition is active at a time; after shutdown, a start throws RejectedExecutionException.
 */
package com.renvenix.socket.utils;


import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class LoopTimer {
	private static final int INACTIVITY_DELAY_SECONDS = 30;
	private final ScheduledExecutorService inactivityTimer = Executors
			.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
	private Runnable mRunnable;
	private int mPeriod;
	private ScheduledFuture<?> inactivityFuture = null;

	public LoopTimer(int time,Runnable runnable) {
		mRunnable=runnable;
		mPeriod=time;
	}
	
	public LoopTimer(Runnable runnable) {
		this(INACTIVITY_DELAY_SECONDS, runnable);
	}


	public void onStart() {
		cancel();
		// The first run comes one period after the start: with the default 30 it is 30 s here but
		// 30 ms in onMilliStart. A period of zero or less throws IllegalArgumentException.
		inactivityFuture = inactivityTimer.scheduleAtFixedRate(mRunnable,mPeriod,mPeriod,TimeUnit.SECONDS);
	}
	
	public void onMilliStart() {
		cancel();
		inactivityFuture = inactivityTimer.scheduleAtFixedRate(mRunnable,mPeriod,mPeriod,TimeUnit.MILLISECONDS);
	}
	
	public void onStop() {
		cancel();
	}


	private void cancel() {
		if (inactivityFuture != null) {
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}


	public void shutdown() {
		cancel();
		inactivityTimer.shutdown();
	}

	private static final class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			return thread;
		}
	}
}
