package com.renvenix.defend;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Timer;

/**
 * Timer that runs one DefendTask repeatedly; the task is built in the constructor and dropped on
 * cancel.
 */
public class DefendTimer extends Timer {
	private DefendTask defendTask = null;

	public DefendTimer(Context context, String action,
			String packname) {
		AppMethodBeat.i(58485);
		this.defendTask = new DefendTask(context, action, packname);
		AppMethodBeat.o(58485);
	}

	public DefendTimer(Context context, String action,
			String packname, int model) {
		AppMethodBeat.i(58486);
		this.defendTask = new DefendTask(context, action,
				packname, model);
		AppMethodBeat.o(58486);
	}

	/**
	 * First run is 2000 ms after the call, then every 10000 ms. Does nothing once cancelTimer has
	 * cleared the task.
	 */
	public void schedule() {
		AppMethodBeat.i(58487);
		if (this.defendTask != null) {
			schedule(this.defendTask, 2000L, 10000L);
		}
		AppMethodBeat.o(58487);
	}

	/**
	 * Stops the timer thread before the task and nulls the reference, so a later schedule() call
	 * is a no-op.
	 */
	public void cancelTimer() {
		AppMethodBeat.i(58488);
		try {
			cancel();
			if (this.defendTask != null) {
				this.defendTask.cancel();
				this.defendTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppMethodBeat.o(58488);
	}
}
