package com.renvenix.socket.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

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
		AppMethodBeat.i(145573);
		mRunnable=runnable;
		mPeriod=time;
		AppMethodBeat.o(145573);
	}
	
	public LoopTimer(Runnable runnable) {
		this(INACTIVITY_DELAY_SECONDS, runnable);
	}


	public void onStart() {
		AppMethodBeat.i(145574);
		cancel();
		// Any earlier schedule is cancelled first, so one timer drives at most one task. The first
		// run waits a full period, not zero.
		inactivityFuture = inactivityTimer.scheduleAtFixedRate(mRunnable,mPeriod,mPeriod,TimeUnit.SECONDS);
		AppMethodBeat.o(145574);
	}
	
	public void onMilliStart() {
		AppMethodBeat.i(145575);
		cancel();
		// Same as onStart, but the period is in milliseconds, so the default of 30 means 30 ms
		// here.
		inactivityFuture = inactivityTimer.scheduleAtFixedRate(mRunnable,mPeriod,mPeriod,TimeUnit.MILLISECONDS);
		AppMethodBeat.o(145575);
	}
	
	public void onStop() {
		AppMethodBeat.i(145576);
		cancel();
		AppMethodBeat.o(145576);
	}


	private void cancel() {
		AppMethodBeat.i(145577);
		if (inactivityFuture != null) {
			// true interrupts a run already in progress.
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
		AppMethodBeat.o(145577);
	}


	public void shutdown() {
		AppMethodBeat.i(145578);
		cancel();
		// After this the executor rejects new tasks, so a later onStart throws
		// RejectedExecutionException.
		inactivityTimer.shutdown();
		AppMethodBeat.o(145578);
	}

	private static final class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable runnable) {
			AppMethodBeat.i(145572);
			Thread thread = new Thread(runnable);
			// Daemon threads do not keep the JVM alive.
			thread.setDaemon(true);
			AppMethodBeat.o(145572);
			return thread;
		}
	}
}
