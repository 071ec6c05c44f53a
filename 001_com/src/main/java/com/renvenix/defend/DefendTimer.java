/*
 * Runs one DefendTask on a background Timer thread, built from a context, an action, a package
 * name and optionally a model; schedule() starts it and cancelTimer() stops the timer and the task
 * together.
 */
package com.renvenix.defend;

import android.content.Context;

import java.util.Timer;

public class DefendTimer extends Timer {
	private DefendTask defendTask = null;

	public DefendTimer(Context context, String action,
			String packname) {
		this.defendTask = new DefendTask(context, action, packname);
	}

	public DefendTimer(Context context, String action,
			String packname, int model) {
		this.defendTask = new DefendTask(context, action,
				packname, model);
	}

	public void schedule() {
		if (this.defendTask != null) {
			// Fixed-delay scheduling: first run after 2 s, then 10 s after each run ends.
			schedule(this.defendTask, 2000L, 10000L);
		}
	}

	public void cancelTimer() {
		try {
			cancel();
			if (this.defendTask != null) {
				this.defendTask.cancel();
				this.defendTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
